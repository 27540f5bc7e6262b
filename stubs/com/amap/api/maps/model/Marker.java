/*
 * Stand-in for AMap's Marker (the map SDK needs a native engine that does not run here): a marker
 * that was added to the map. Nothing is drawn, so an animation set on it has nothing to move.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {

    private final MarkerOptions options;
    private Animation animation;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        return animation != null;
    }
}
