/*
 * Holds one slot of the picture grid: its number, thumbnail and file path, set by the constructor
 * and changeable through setters.
 */
package com.vallelor.mars.common.network.model;

import android.graphics.Bitmap;

/**
 * A picked picture of the question form; not JSON.
 */
public class ImageBean {

    /**
     * Code walking the grid must tell the -1 camera slot apart from real pictures before using its
     * path.
     */
    private int imgId;//图片序号，-1为拍照按钮
    private Bitmap bitmap;//缩略图
    private String path;//图片路径

    public ImageBean(int imgId, Bitmap bitmap, String path) {
        this.imgId = imgId;
        this.bitmap = bitmap;
        this.path = path;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
