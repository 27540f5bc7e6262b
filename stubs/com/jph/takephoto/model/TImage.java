/*
 * Stand-in for TakePhoto's picture (the library is not served). Nothing is compressed here, so the
 * compressed path is the picture file's own path.
 */
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String path) {
        this.compressPath = path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
