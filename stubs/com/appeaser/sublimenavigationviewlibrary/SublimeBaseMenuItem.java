/*
 * Stand-in for SublimeNavigationView, which no registry serves: one item of the drawer menu.
 */
package com.appeaser.sublimenavigationviewlibrary;

public class SublimeBaseMenuItem {

    private final int itemId;
    private final CharSequence title;

    public SublimeBaseMenuItem(int itemId, CharSequence title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public CharSequence getTitle() {
        return title;
    }
}
