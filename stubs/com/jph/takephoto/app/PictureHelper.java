/*
 * Stand-in for the app's fork of TakePhoto's helper (the library is not served): starts a take on
 * a TakePhoto. Nothing is cropped or compressed here; the picture is answered as it is.
 */
package com.jph.takephoto.app;

import android.app.Activity;

public class PictureHelper {

    /**
     * Both callers pass true; nothing here depends on it.
     */
    public static PictureHelper of(Activity activity, boolean option) {
        return new PictureHelper();
    }

    public void takePhoto(TakePhoto takePhoto, boolean crop, boolean compress) {
        takePhoto.capture();
    }

    public void selectPicture(TakePhoto takePhoto, boolean crop, boolean compress, int limit) {
        takePhoto.pickPictures(limit);
    }
}
