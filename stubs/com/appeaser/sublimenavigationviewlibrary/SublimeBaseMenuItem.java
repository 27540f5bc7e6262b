/*
 * Stand-in for SublimeNavigationView, which no registry serves: one item of the drawer menu.
 */
package com.appeaser.sublimenavigationviewlibrary;

public class SublimeBaseMenuItem {

    private final int itemId;

    public SublimeBaseMenuItem(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
