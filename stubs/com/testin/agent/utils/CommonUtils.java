/*
 * Stand-in for Testin Bugout's common helpers (the crash service can't be reached here).
 */
package com.testin.agent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.crash.Config;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommonUtils {

    private static long timestamp = System.currentTimeMillis();

    public static boolean isWifi() {
        if (Config.appContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) Config.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Marks the time of the report under way; null means now.
     */
    public static void updateTimestamp(Long time) {
        timestamp = time != null ? time : System.currentTimeMillis();
    }

    public static long getTimestamp() {
        return timestamp;
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
