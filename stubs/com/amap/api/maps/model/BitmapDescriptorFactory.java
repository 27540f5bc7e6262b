/*
 * Stand-in for AMap's BitmapDescriptorFactory (the map SDK needs a native engine that does not
 * run here).
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
