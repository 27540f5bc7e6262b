/*
 * Stand-in for Testin Bugout's network helpers. The crash service can't be reached here, so there
 * is never a network to it: reports stay on the device (ReportUtils) and nothing is sent.
 */
package com.testin.agent.utils;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return false;
    }

    public static String buildUrl(String path) {
        return "http://bugout.invalid" + path;
    }
}
