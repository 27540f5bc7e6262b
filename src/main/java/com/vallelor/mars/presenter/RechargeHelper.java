/*
 * Top-up presenter that fetches the selectable recharge options and requests balance-payment data
 * from either Alipay or WeChat Pay. Each of the three methods calls HttpUtils.getRequest with its
 * own endpoint key, request object and anonymous listener. A separate Retrofit service per method
 * supplies the typed call for the url. Each method reports to its own set of RechargeView
 * callbacks, so the view can tell an options failure from a payment failure. A logout result from
 * any of them starts re-login on the stored context.
 */
package com.vallelor.mars.presenter;

import android.app.Activity;
import android.content.Context;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.base.Presenter;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.AliPayBean;
import com.vallelor.mars.common.network.model.RechargeSelectTypeBean;
import com.vallelor.mars.common.network.model.WXMap;
import com.vallelor.mars.common.network.request.RechargePayRequest;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.AliPayService;
import com.vallelor.mars.common.network.service.RechargeSelectTypeService;
import com.vallelor.mars.common.network.service.WechatPayService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.RechargeView;

import java.util.ArrayList;

import okhttp3.RequestBody;

import rx.Observable;

public class RechargeHelper extends Presenter {

	/**
	 * All three listeners cast this to Activity on logout, so it must be an Activity.
	 */
	private Context context;
	private RechargeView rechargeView;

	public RechargeHelper(Context context, RechargeView rechargeView) {
		this.context = context;
		this.rechargeView = rechargeView;
	}


	@Override
	public void onCreate() {

	}

	@Override
	public void onDestory() {

	}

	/**
	 * Loads the recharge choices, which reach onRechargeSuccess as a list of
	 * RechargeSelectTypeBean.
	 */
	public void getData(UserInfoRequest userInfoRequest) {
		HttpUtils.getRequest(ServerApi.Api.GET_RECHARGE_SELECT_LIST, userInfoRequest, new HttpUtils.OnResultListener<ArrayList<RechargeSelectTypeBean>>() {

			@Override
			public void onSuccess(ArrayList<RechargeSelectTypeBean> rechargeSelectTypeBeList) {
				rechargeView.onRechargeSuccess(rechargeSelectTypeBeList);
			}

			@Override
			public void onError(Throwable e, String msg) {
				rechargeView.onRechargeError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				rechargeView.onRechargeMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int code, String msg) {
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<ArrayList<RechargeSelectTypeBean>>> getObservable(String url, RequestBody parm) {
				return RetrofitHelper.getService(RechargeSelectTypeService.class).getData(url);
			}
		});
	}

	/**
	 * Requests Alipay payment data for the given recharge request. The AliPayBean goes to
	 * onAliSuccess, and this class does nothing further with it.
	 */
	public void aliPay(RechargePayRequest rechargePayRequest){
		HttpUtils.getRequest(ServerApi.Api.ALI_PAY_BALANCE, rechargePayRequest, new HttpUtils.OnResultListener<AliPayBean>() {

			@Override
			public void onSuccess(AliPayBean aliPayBean) {
				rechargeView.onAliSuccess(aliPayBean);
			}

			@Override
			public void onError(Throwable e, String msg) {
				rechargeView.onAliError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				rechargeView.onAliMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int code, String msg) {
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<AliPayBean>> getObservable(String url, RequestBody parm) {
				return RetrofitHelper.getService(AliPayService.class).getData(url);
			}
		});
	}

	/**
	 * WeChat counterpart of aliPay. It takes the same request type, but the response is parsed as
	 * a WXMap and routed to the onWechat* callbacks.
	 */
	public void wechatPay(RechargePayRequest rechargePayRequest){
		HttpUtils.getRequest(ServerApi.Api.WECHAT_PAY_BALANCE, rechargePayRequest, new HttpUtils.OnResultListener<WXMap>() {

			@Override
			public void onSuccess(WXMap wxMap) {
				rechargeView.onWechatSuccess(wxMap);
			}

			@Override
			public void onError(Throwable e, String msg) {
				rechargeView.onWechatError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				// Server messages reach the view and are also logged with their code, as in the
				// other two listeners.
				rechargeView.onWechatMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int code, String msg) {
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<WXMap>> getObservable(String url, RequestBody parm) {
				// Only the url reaches the Retrofit service. WechatPayService fixes the response
				// type to ResultBean<WXMap>.
				return RetrofitHelper.getService(WechatPayService.class).getData(url);
			}
		});
	}
}
