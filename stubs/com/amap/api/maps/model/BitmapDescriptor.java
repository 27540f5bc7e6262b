/*
 * Stand-in for AMap's BitmapDescriptor (the map SDK needs a native engine that does not run
 * here): a marker's image.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
