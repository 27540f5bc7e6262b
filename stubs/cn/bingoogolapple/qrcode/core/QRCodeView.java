/*
 * Stand-in for BGAQRCode, which no registry serves; it stands for the camera and opens none.
 * Spotting is armed by startSpotDelay and disarmed by stopSpot/stopCamera/onDestroy. A run or a
 * test hands over scanned text with onScanned(String), as the camera would: it reaches the
 * delegate on the main thread, only while spotting is armed. The flashlight calls do nothing.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable armSpot = new Runnable() {
        @Override
        public void run() {
            spotting = true;
        }
    };
    private Delegate delegate;
    private volatile boolean spotting;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
    }

    public void stopCamera() {
        stopSpot();
    }

    public void showScanRect() {
    }

    public void startSpotDelay(int delay) {
        mainHandler.removeCallbacks(armSpot);
        mainHandler.postDelayed(armSpot, delay);
    }

    public void stopSpot() {
        mainHandler.removeCallbacks(armSpot);
        spotting = false;
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopSpot();
        delegate = null;
    }

    /** Scanned text, as the camera would give it; ignored unless spotting is armed. */
    public void onScanned(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (spotting && delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }
}
