/*
 * Sets how the status bar looks: either fully transparent for custom headers, or a solid color
 * with dark text where the system or the vendor ROM allows it. setUiTextColor picks the method by
 * API level and reports whether dark text was applied, and setStatusBarColor uses that answer to
 * choose the alpha.
 */
package com.vallelor.mars.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.dashen.utils.LogUtils;
import com.jaeger.library.StatusBarUtil;

public class StatusBarUtils {

    /**
     * 自定义状态栏的时候使用
     *
     * @param activity
     */
    public static void setStatusBarBgFull(Activity activity) {
        StatusBarUtil.setTransparent(activity);//设置沉浸式标题栏
        setUiTextColor(activity, true);
    }

    /**
     * 还原系统状态栏的时候使用
     *
     * @param color         颜色资源ID
     * @param statusbarApha 状态栏的透明度
     */
    public static void setStatusBarColor(int color, int statusbarApha, Activity activity) {
        // This first call only finds out whether dark text can be set; the alpha chosen below
        // depends on the answer.
        boolean isAdaptation = setUiTextColor(activity, false);
        if (!isAdaptation) {
            StatusBarUtil.setColor(activity, color, statusbarApha);
        } else {
            StatusBarUtil.setColor(activity, color, 0);//已适配 状态栏透明度设为0
        }
        // Applied again after setColor, so the dark-text setting is the last change made to the
        // bar.
        setUiTextColor(activity, false);
    }

    private static boolean setUiTextColor(Activity activity, boolean isTransparent) {
        boolean isAdaptation = false;
        //android 4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Flyme is tried first; the MIUI call runs only when Flyme reports failure. On this
            // path isTransparent has no effect.
            if (StatusUiTextUtils.FlymeSetStatusBarLightMode(activity.getWindow(), true)) {
                isAdaptation = true;
                LogUtils.e("======================Flyme========Flyme====================" + isAdaptation);
            } else {
                isAdaptation = StatusUiTextUtils.MIUISetStatusBarLightMode(activity.getWindow(), true);
                LogUtils.e("======================MiUi========MiUi====================" + isAdaptation);
            }
            //android 6.0
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isTransparent) {
                // LAYOUT_FULLSCREEN lets the content draw under the transparent bar, while the
                // light flag keeps the status icons dark.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // Setting only this flag replaces the decor view's earlier flags, which drops any
                // fullscreen layout set before.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            isAdaptation = true;
        }
        return isAdaptation;
    }
}
