/*
 * Stand-in for the Testin Bugout crash-report SDK (the service can't be reached here).
 */
package com.testin.agent;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

public class Bugout {

    public static void init(Context context, String appKey, String channel) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
