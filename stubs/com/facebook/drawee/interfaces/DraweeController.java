/*
 * Stand-in for Fresco, which does not start under Robolectric: what a drawee view
 * shows.
 */
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
