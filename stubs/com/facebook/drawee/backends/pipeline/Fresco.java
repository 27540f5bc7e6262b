/*
 * Stand-in for Fresco, which does not start under Robolectric: there is nothing to
 * set up; controllers only carry the uri that SimpleDraweeView shows.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
