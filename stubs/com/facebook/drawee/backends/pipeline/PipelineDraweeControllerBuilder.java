/*
 * Stand-in for Fresco, which does not start under Robolectric: builds a controller
 * from a uri. The image is shown by SimpleDraweeView, which calls no listener.
 */
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {

    private boolean autoPlayAnimations;
    private Uri uri;

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        autoPlayAnimations = autoPlay;
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(String uriString) {
        uri = uriString == null ? null : Uri.parse(uriString);
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(BaseControllerListener<?> listener) {
        return this;
    }

    public DraweeController build() {
        return new PipelineDraweeController(uri, autoPlayAnimations);
    }
}
