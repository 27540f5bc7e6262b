/*
 * Stand-in for TakePhoto's picture taker (the library is not served; see TakePhotoImpl). Results
 * reach the TakeResultListener on the main thread.
 */
package com.jph.takephoto.app;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * Answers with the newest pictures, up to limit, in the device's Pictures folder.
     */
    void pickPictures(int limit);

    /**
     * Answers with a new picture from the camera.
     */
    void capture();

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
