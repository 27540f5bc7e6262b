/*
 * Stand-in for AMap's UiSettings (the map SDK needs a native engine that does not run here): no
 * map controls are drawn, so the settings change nothing.
 */
package com.amap.api.maps;

public class UiSettings {

    public void setLogoPosition(int position) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
