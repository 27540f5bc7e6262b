package com.vallelor.mars;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.testin.agent.Bugout;
import com.umeng.analytics.MobclickAgent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;

/**
 * The application: holds the app context and the stored login, and starts the SDKs when the splash
 * screen asks for them.
 */
public class MarsApp extends Application {

    private static Context context;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: Constant reads the context when it is loaded.
        context = getApplicationContext();
        sharedPreferences = getSharedPreferences(Constant.FILE_NAME, Context.MODE_PRIVATE);
        resetLogin();
    }

    public static Context getContext() {
        return context;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(ServerApi.USER_ID) && !TextUtils.isEmpty(ServerApi.TOKEN);
    }

    /**
     * Reads the stored login again into ServerApi.
     */
    public void resetLogin() {
        ServerApi.USER_ID = sharedPreferences.getString(Constant.USER_ID, "");
        ServerApi.TOKEN = sharedPreferences.getString(Constant.TOKEN, "");
        ServerApi.USER_NAME = sharedPreferences.getString(Constant.NICKNAME, "");
    }

    /**
     * Removes the login from storage and from memory; first_open stays.
     */
    public void clearLogin() {
        sharedPreferences.edit()
                .remove(Constant.USER_ID)
                .remove(Constant.TOKEN)
                .remove(Constant.NICKNAME)
                .remove(Constant.MOBILE_STATUS)
                .remove(Constant.AUTHENTICATION_STATUS)
                .apply();
        ServerApi.USER_ID = "";
        ServerApi.TOKEN = "";
        ServerApi.USER_NAME = "";
    }

    public void initJpush() {
        JPushInterface.init(this);
    }

    public void initUmeng() {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, Constant.UMENG_KEY,
                getString(R.string.channel_id)));
    }

    public void initBugout() {
        Bugout.init(this, Constant.TESTIN_KEY, getString(R.string.channel_id));
    }

    public void initFresco(Context context) {
        Fresco.initialize(context);
    }
}
