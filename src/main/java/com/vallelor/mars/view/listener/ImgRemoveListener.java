package com.vallelor.mars.view.listener;

/**
 * Told which picture of a picture grid the user removed.
 */
public interface ImgRemoveListener {
    void onRemoveClickListener(int position);
}
