/*
 * Stand-in for ShareSDK (social sign-in and share; the services can't be reached here).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
        // Nothing to set up: no service is contacted.
    }
}
