/*
 * Stand-in for the private com.dashen.utils helper library, which no registry serves: the app's
 * version name from its package info.
 */
package com.dashen.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
