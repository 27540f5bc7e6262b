/*
 * Stand-in for AMap's marker animation (the map SDK needs a native engine that does not run
 * here): nothing is drawn, so its timing changes nothing.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
