/*
 * Keeps one static Camera for all callers, with every method synchronized on the class. openFlash
 * opens it if needed, switches on torch mode and starts a preview; closeFlash turns the torch off
 * and stops the preview but keeps the camera; release frees it and clears the field, so the next
 * openFlash opens it again.
 */
package com.vallelor.mars.common.flashlight;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

/**
 * Switches the torch through the camera's flash. The camera is opened when the torch is first
 * needed, as the scanning screen may still hold it when this one starts.
 */
public class CameraManager {

    private static final String TAG = "CameraManager";
    private static Camera camera;

    public static synchronized void initCamera() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
        } catch (RuntimeException e) {
            // A failed open is only logged; camera stays null and openFlash turns that into an
            // IOException.
            Log.e(TAG, "camera not available yet: " + e);
        }
    }

    public static synchronized void openFlash(Context context) throws IOException {
        initCamera();
        if (camera == null) {
            throw new IOException("no camera");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        // A preview needs a target; an offscreen SurfaceTexture serves when nothing is shown on
        // screen.
        camera.setPreviewTexture(new SurfaceTexture(0));
        camera.startPreview();
    }

    public static synchronized void closeFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
        }
    }

    public static synchronized void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
