/*
 * Stand-in for the private com.dashen.utils helper library, which no registry serves: logs through
 * android.util.Log under the current tag.
 */
package com.dashen.utils;

import android.util.Log;

public class LogUtils {

    private static String tag = "mars";

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void d(String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(tag, msg);
    }
}
