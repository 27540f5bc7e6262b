/*
 * Stand-in for Fresco, which does not start under Robolectric (BUILD.md).
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
