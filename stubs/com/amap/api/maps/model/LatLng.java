/*
 * Stand-in for AMap's LatLng (the map SDK needs a native engine that does not run here): a point,
 * latitude first.
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
