/*
 * Stand-in for AMap's Polyline (the map SDK needs a native engine that does not run here): a line
 * that was added to the map.
 */
package com.amap.api.maps.model;

public final class Polyline {
}
