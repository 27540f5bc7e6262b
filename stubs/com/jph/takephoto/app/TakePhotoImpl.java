/*
 * Stand-in for TakePhoto's picture taker (the library is not served, and there is no camera here).
 * The picker answers with the newest pictures in the device's Pictures folder
 * (Environment.DIRECTORY_PICTURES of external storage), or takeFail when it holds none. The camera
 * writes a plain grey 64x64 JPEG into the app's cache dir and answers with it.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Answers straight away without starting any activity, so onActivityResult plays no part;
 * TakePhoto opens the camera or gallery and answers from the activity's result.
 */
public class TakePhotoImpl implements TakePhoto {

    private final Activity activity;
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void pickPictures(int limit) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        ArrayList<TImage> images = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            // Only files lying directly in the folder count, newest by modification time first,
            // and nobody chooses them, unlike a gallery pick.
            for (File file : files) {
                if (images.size() < limit && file.isFile()
                        && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                    images.add(new TImage(file.getPath()));
                }
            }
        }
        answer(images, images.isEmpty() ? "No pictures in " + dir : null);
    }

    @Override
    public void capture() {
        File file = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ArrayList<TImage> images = new ArrayList<>();
        String error = null;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            images.add(new TImage(file.getPath()));
        } catch (IOException e) {
            error = e.getMessage();
        }
        answer(images, error);
    }

    private void answer(ArrayList<TImage> images, final String error) {
        final TResult result = new TResult(images);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.takeSuccess(result);
                } else {
                    listener.takeFail(result, error);
                }
            }
        });
    }
}
