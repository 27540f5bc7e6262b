/*
 * Stand-in for Fresco, which does not start under Robolectric: an ImageView that shows
 * a "res:///<id>" uri when the id is a drawable here, and loads an http(s) uri on a background
 * thread. Any other uri, "" included, leaves the view as it is.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDraweeView extends ImageView {

    private static final int TIMEOUT_MS = 15000;

    /** The latest uri asked for; a download that finishes after another request is dropped. */
    private volatile Uri currentUri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        currentUri = uri;
        if (uri == null || uri.getScheme() == null) {
            return;
        }
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            showResource(uri);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            download(uri);
        }
    }

    public void setController(DraweeController controller) {
        if (!(controller instanceof PipelineDraweeController)) {
            return;
        }
        PipelineDraweeController pipelineController = (PipelineDraweeController) controller;
        setImageURI(pipelineController.getUri());
        Drawable drawable = getDrawable();
        // Auto-play only reaches a drawable already set, so a downloaded animation never starts
        // here, while Fresco starts animated images once they load.
        if (pipelineController.isAutoPlayAnimations() && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    private void showResource(Uri uri) {
        try {
            int id = Integer.parseInt(uri.getLastPathSegment());
            setImageDrawable(getResources().getDrawable(id, getContext().getTheme()));
        } catch (Resources.NotFoundException | NumberFormatException e) {
            // the id names no drawable in this build
        }
    }

    private void download(final Uri uri) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(uri);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(currentUri)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "SimpleDraweeView");
        thread.setDaemon(true);
        thread.start();
    }

    private static Bitmap fetch(Uri uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
