/*
 * Stand-in for AMap's PolylineOptions (the map SDK needs a native engine that does not run
 * here): nothing is drawn, so the points, width and colour of a line change nothing.
 */
package com.amap.api.maps.model;

public class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
