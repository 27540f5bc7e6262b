/*
 * Stand-in for jaeger's StatusBarUtil, which no registry serves: sets the window's status bar.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Sets only the status bar colour; setColor turns statusBarAlpha into transparency, where
 * StatusBarUtil darkens toward black.
 */
public class StatusBarUtil {

    public static void setTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.argb(255 - statusBarAlpha, Color.red(color),
                Color.green(color), Color.blue(color)));
    }
}
