/*
 * Splash screen that sets up the app's SDKs and then decides where to go. A logged-in user's
 * current order is fetched through OrderDetailsHelper, and onOderSuccess routes by its status: to
 * MainActivity with or without an ongoing ride, or to the payment page. Without a login, or when
 * the order request fails, it opens MainActivity without a ride. Each path that starts another
 * screen also finishes the splash.
 */
package com.vallelor.mars.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.OrderDetailsBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.presenter.OrderDetailsHelper;
import com.vallelor.mars.presenter.viewinter.OrderDetailsView;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity implements OrderDetailsView {


    @BindView(R.id.iv_splash)
    ImageView iv_splash;
    private OrderDetailsHelper orderDetailsHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        iv_splash.setImageResource(R.mipmap.launchimage);
        // The SDK and image-library setup happens here, before any order request or navigation.
        mApp.initJpush();
        mApp.initUmeng();
        ShareSDK.initSDK(this);
        mApp.initBugout();
        mApp.initFresco(this);
        orderDetailsHelper = new OrderDetailsHelper(this,this);

        if (mApp.isLogin()) {
            orderDetailsHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
        } else {
            // The not-logged-in path waits 500 ms so the launch image stays visible before
            // leaving.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterHomeActivity();
                }
            }, 500);
        }
    }

    @Override
    protected void initData() {

    }

    private void enterHomeActivity() {
        // "first_open" defaults to true, so the analytics event "first_start" is sent only on the
        // first launch; after that the stored flag is false.
        boolean isFirstOpen = (Boolean) SharedPreferencesUtils.get(this, "first_open", true);
        if (isFirstOpen) {
            SharedPreferencesUtils.put(this, "first_open", false);
            MobclickAgent.onEvent(this, "first_start");
        }
        //Start home activity
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUseBike",false);
        startActivity(MainActivity.class,bundle);
        finish();
    }

    @Override
    public void onOderSuccess(OrderDetailsBean orderDetailsBeen) {
        // A value of 0 from getIsHaveOrder means there is no order, and the main screen opens
        // without a ride. Otherwise the order's status picks the target.
        if(orderDetailsBeen != null && orderDetailsBeen.getIsHaveOrder() == 0){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUseBike",false);
            startActivity(MainActivity.class,bundle);
            finish();
        }else if(orderDetailsBeen != null && orderDetailsBeen.getOrderDetailData() != null){
            // "0" is an ongoing ride, so MainActivity opens with isUseBike true. "1" opens
            // UseBikePayActivity with the rideOrderId and payType 1. "2" and "3" open MainActivity
            // without a ride.
            switch (orderDetailsBeen.getOrderDetailData().getOrderStatus()){
                case "0":
                    Bundle bundleOngoing = new Bundle();
                    bundleOngoing.putBoolean("isUseBike",true);
                    startActivity(MainActivity.class,bundleOngoing);
                    finish();
                    break;
                case "1":
                    Bundle bundlePay = new Bundle();
                    bundlePay.putString("rideOrderId", orderDetailsBeen.getOrderDetailData().getRideOrderId());
                    bundlePay.putInt("payType",1);
                    startActivity(UseBikePayActivity.class,bundlePay);
                    finish();
                    break;
                case "2":
                case "3":
                    Bundle bundleEnded = new Bundle();
                    bundleEnded.putBoolean("isUseBike",false);
                    startActivity(MainActivity.class,bundleEnded);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onOderError(Throwable error, String msg) {
        // A failed lookup falls back to the main screen without a ride.
        LogUtils.d("error:" + error.getMessage() + "--------------msg:" + msg);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUseBike",false);
        startActivity(MainActivity.class,bundle);
        finish();
    }

    @Override
    public void onOderMeassage(int errorCode, String msg) {
        // Only logs the code and message.
        LogUtils.d("error:" + errorCode + "--------------msg:" + msg);
    }
}
