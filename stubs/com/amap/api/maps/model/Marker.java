/*
 * Stand-in for AMap's Marker (the map SDK needs a native engine that does not run here): a marker
 * that was added to the map.
 */
package com.amap.api.maps.model;

public final class Marker {
}
