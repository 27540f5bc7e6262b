/*
 * Logs the user out. reLogin keeps the Activity in a static field, queues a JPush alias reset with
 * an empty alias, opens MainActivity, closes the other activities, and clears the login state held
 * by the application. The JPush call runs later, when the Handler handles the message, and it uses
 * the stored Activity. The callback queues the same alias again on code 6002 and clears the static
 * field for any other code.
 */
package com.vallelor.mars.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.vallelor.mars.MarsApp;
import com.vallelor.mars.view.activity.MainActivity;

import java.util.Set;

public class ReLoginUtils {

    private static final int MSG_SET_ALIAS = 110;
    @SuppressLint("StaticFieldLeak")
    private static Activity context;

    public static void reLogin(Activity activity) {
        // Stored before setAlias, because the Handler reads this field when it handles the
        // message, not when the message is queued.
        context = activity;
        setAlias("");
        activity.startActivity(new Intent(activity, MainActivity.class));
        ActivityManagerUtils.getInstance().killOtherActivity(MainActivity.class);
        ((MarsApp) activity.getApplication()).clearLogin();
        ((MarsApp) activity.getApplication()).resetLogin();
    }

    private static void setAlias(String alias) {
        // Posting a message instead of calling JPush directly means the alias call runs on the
        // Handler's thread, after reLogin has returned.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));

    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that first loads
     * this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("alias", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("alias", "Unhandled msg - " + msg.what);
                    break;
            }
        }
    };

    private static TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                // On success, as on a failure other than 6002, the static Activity is released.
                case 0:
                    onDestory();
                    break;

                case 6002:
                    // Queues the alias that the callback returned, so the retry repeats for as
                    // long as 6002 comes back, and the Activity stays held in the meantime.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("alias", logs);
                    onDestory();
                    break;
            }
        }

    };

    /**
     * Drops the static Activity; the handler and callback stay for the next reLogin.
     */
    public static void onDestory() {
        context = null;

    }
}
