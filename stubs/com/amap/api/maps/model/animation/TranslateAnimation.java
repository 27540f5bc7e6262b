/*
 * Stand-in for AMap's marker animation (the map SDK needs a native engine that does not run
 * here): a move towards a point, which nothing draws.
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    public TranslateAnimation(LatLng target) {
    }
}
