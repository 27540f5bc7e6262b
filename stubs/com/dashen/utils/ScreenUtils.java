/*
 * Stand-in for the private com.dashen.utils helper library, which no registry serves: screen
 * unit conversion.
 */
package com.dashen.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
