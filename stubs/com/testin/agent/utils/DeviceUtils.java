/*
 * Stand-in for Testin Bugout's device helpers (the crash service can't be reached here).
 */
package com.testin.agent.utils;

import android.content.Context;

public class DeviceUtils {

    public static int getConnectTimeout(Context context) {
        return 30000;
    }
}
