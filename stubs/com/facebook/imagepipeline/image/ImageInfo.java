/*
 * Stand-in for Fresco, which does not start under Robolectric: a loaded image's
 * details (none are read).
 */
package com.facebook.imagepipeline.image;

public interface ImageInfo {
}
