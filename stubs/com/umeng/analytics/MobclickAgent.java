/*
 * Stand-in for Umeng analytics (the service can't be reached here): events are counted on the
 * device, in the preferences file "umeng".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Unlike Umeng's SDK, which sends analytics to its service, this stub only writes log lines and
 * counts each event id in local preferences.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    public static class UMAnalyticsConfig {
        final String appKey;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.appKey = appKey;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        Log.d(TAG, "start " + config.appKey);
    }

    public static void onEvent(Context context, String eventId) {
        android.content.SharedPreferences sp = context.getSharedPreferences("umeng", Context.MODE_PRIVATE);
        sp.edit().putInt(eventId, sp.getInt(eventId, 0) + 1).apply();
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, eventId + " " + map);
        onEvent(context, eventId);
    }

    public static void onProfileSignIn(String provider, String puid) {
        Log.d(TAG, "sign in " + provider + " " + puid);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "sign off");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
