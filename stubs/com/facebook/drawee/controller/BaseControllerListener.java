/*
 * Stand-in for Fresco, which does not start under Robolectric: listener for a
 * controller's image; override what is needed.
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public class BaseControllerListener<INFO> {

    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
    }
}
