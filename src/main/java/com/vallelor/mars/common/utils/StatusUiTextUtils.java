/*
 * Switches the status-bar icons between dark and light through reflection on two vendor window
 * extensions. Each method tries its own fields and reports through its boolean result whether the
 * change was applied.
 */
package com.vallelor.mars.common.utils;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark status-bar text on Flyme and MIUI before Android 6.0, through their window extensions.
 * Each returns false where the system has no such extension.
 */
public class StatusUiTextUtils {

    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The field is static, so the object argument is null; this reads the flag bit.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // With dark, the bit is ORed in; otherwise it is cleared with AND NOT. Other bits of
            // meizuFlags stay as they were.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // Changes to the copied attributes take effect only once they are set back on the
            // window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            // Any reflection failure ends here, such as a missing field on other systems.
            return false;
        }
    }

    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // Static field, so the object passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is a mask: only the bit of darkModeFlag changes, set for dark
            // and cleared by passing 0 for light.
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            // Any reflection failure ends here, such as a missing class or method on other
            // systems.
            return false;
        }
    }
}
