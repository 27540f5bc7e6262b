/*
 * Stand-in for the private fork of SmartTabLayout, which no registry serves: the margins of one
 * tab's content, in pixels.
 */
package com.dashen.smarttablayout;

public class MarginData {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public MarginData(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
