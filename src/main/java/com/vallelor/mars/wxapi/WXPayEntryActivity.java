/*
 * Receives WeChat payment results. The WeChat API object created in onCreate dispatches the
 * launching intent, and any later intent from onNewIntent, to onReq or onResp. onResp shows a
 * toast for success, cancellation or failure. On success it also posts an RxBus recharge event
 * chosen by the payment's extData, then finishes the activity.
 */
package com.vallelor.mars.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.utils.ActivityManagerUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.view.activity.RechargeActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 微信支付的回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
    	// onNewIntent relies on this object, so it must be set up here before any later intent
    	// arrives.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        LogUtils.d("onCreate: -----");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the newest one.
		setIntent(intent);
        api.handleIntent(intent, this);
        LogUtils.d("onNewIntent: -----");
	}

	@Override
	public void onReq(BaseReq req) {
		
		LogUtils.d("onReq: -----");
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.e("onPayFinish, errCode = " + resp.errCode);
		// Only codes 0, -2 and -1 are handled; any other code gets no toast and leaves the
		// activity open.
		switch(resp.errCode){
		case 0://成功
			ToastUtils.showToast(this, "支付成功");
			// extData selects the event. "desposit" logs a Umeng event and posts
			// DESPOSIT_RECHARGE_OK. "balance" posts BALANCE_RECHARGE_OK and closes
			// RechargeActivity. Any other value posts nothing.
			PayResp payResp = (PayResp)resp;
			if(!TextUtils.isEmpty(payResp.extData) && "desposit".equals(payResp.extData)){
				// 友盟统计
				MobclickAgent.onEvent(this, "click_desposit");
				RxBus.getInstance().post(new MessageEvent(Constant.DESPOSIT_RECHARGE_OK, null));
			}else if(!TextUtils.isEmpty(payResp.extData) && "balance".equals(payResp.extData)){
				// 通知余额充值成功，并关闭充值页面
				RxBus.getInstance().post(new MessageEvent(Constant.BALANCE_RECHARGE_OK, null));
				ActivityManagerUtils.getInstance().killActivity(RechargeActivity.class);
			}
			finish();
			break;
			
		case -2://取消
			ToastUtils.showToast(this, "取消支付");
			finish();
			break;
			
		case -1://失败
			ToastUtils.showToast(this, "支付失败");
			finish();
			break;
		}
	}
}
