/*
 * Stand-in for the Testin Bugout crash-report SDK (the service can't be reached here). init
 * installs the app's CrashHandler as the default uncaught-exception handler; crash reports are
 * kept on the device (see com.testin.agent.utils.ReportUtils).
 */
package com.testin.agent;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.testin.agent.crash.Config;
import com.testin.agent.crash.CrashHandler;

public class Bugout {

    public static void init(Context context, String appKey, String channel) {
        Config.appContext = context.getApplicationContext();
        // CrashHandler keeps the default handler it finds when it is first made, and calls it after.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(Config.appContext));
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
