/*
 * Starts payments through two SDKs. The static WeChat methods copy the server-signed order fields
 * from a WXMap into a PayReq and send it through the WeChat API. The Alipay method runs the SDK on
 * a new worker thread and posts the result map to the caller's Handler. The Alipay and
 * install-check methods are instance methods, reached through the single shared instance that
 * getPayUtils returns.
 */
package com.vallelor.mars.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.model.WXMap;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {
    /**
     * 微信需要的一些参数
     **/
    private Activity activity;
    private String body;
    private String notifyUrl;
    private String out_trade_no;
    private String subject;
    private String total_fee;

    private PayUtils() {

    }

    /**
     * Created eagerly when the class loads, so getPayUtils always returns this same object.
     */
    private static final PayUtils payUtils = new PayUtils();

    public static PayUtils getPayUtils() {
        return payUtils;
    }

    /**
     * 微信支付
     */
    public static void wxPay(Activity activity, WXMap wxParameters) {
        // Sends an empty type, so the request goes out with an empty extData.
        wxPay(activity, wxParameters, "");
    }

    public static void wxPay(Activity activity, WXMap wxParameters, String type) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, wxParameters.getAppid());
        msgApi.registerApp(wxParameters.getAppid());
        // The request is built only when WeChat is installed and its API level supports it;
        // otherwise the user sees a toast and nothing is sent.
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        if (sIsWXAppInstalledAndSupported) {
            PayReq payReq = new PayReq();
            payReq.appId = wxParameters.getAppid();
            payReq.partnerId = wxParameters.getPartnerid();
            payReq.prepayId = wxParameters.getPrepayid();
            payReq.nonceStr = wxParameters.getNoncestr();
            payReq.timeStamp = wxParameters.getTimestamp();
            payReq.packageValue = wxParameters.getPackageX();
            payReq.sign = wxParameters.getSign();
            // extData carries the caller's type tag along with the payment request.
            payReq.extData = type;
            msgApi.sendReq(payReq);
        } else {
            ToastUtils.showToast(activity, "无法使用微信支付");
        }
    }

    /**
     * 支付宝支付
     */
    public void aliPay(final Activity activity, final String orderInfo, final Handler mHandler) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map
        // reaches the caller's Handler with what == SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //EnvUtils.EnvEnum.SANDBOX为沙箱环境，EnvUtils.EnvEnum.ONLINE为线上环境
                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = Constant.SDK_PAY_FLAG;
                msg.obj = result;
                // The message is handled on the Handler's own thread, so the caller's Handler
                // decides where the result is processed, not this worker thread.
                mHandler.sendMessage(msg);
            }
        };
        // Each call starts a new thread, so two calls run two payment flows at once.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 检测支付宝是否已经安装。
     *
     * @param context
     * @return true 安装了, false 没安装
     */
    public boolean checkAliPayInstalled(Context context) {
        // The check only asks whether any installed activity resolves the alipays scheme;
        // resolveActivity gives null when none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


}
