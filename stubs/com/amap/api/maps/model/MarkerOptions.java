/*
 * Stand-in for AMap's MarkerOptions (the map SDK needs a native engine that does not run here):
 * nothing is drawn, so position, image, anchor, drag and visibility change nothing.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
