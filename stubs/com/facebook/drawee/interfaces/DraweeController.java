/*
 * Stand-in for Fresco, which does not start under Robolectric (BUILD.md): what a drawee view
 * shows.
 */
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
