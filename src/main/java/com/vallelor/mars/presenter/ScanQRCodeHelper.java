/*
 * Sends bike-use and bike-return requests and forwards the outcomes to a ScanQRCodeView. Both
 * methods pass their request to HttpUtils.getRequest with a listener that forwards the typed
 * result, errors and server messages. Starting reports through the onUseStart* callbacks and
 * returning through the onReturn* callbacks. A logout result instead starts re-login. The two
 * calls are independent here, since nothing in this class links a return to an earlier start.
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
import com.vallelor.mars.common.network.model.UseBikeOrder;
import com.vallelor.mars.common.network.model.UseBikeResult;
import com.vallelor.mars.common.network.request.UseBikeRequest;
import com.vallelor.mars.common.network.request.UseBikeReturnRequest;
import com.vallelor.mars.common.network.service.UseBikeOrderService;
import com.vallelor.mars.common.network.service.UseBikeReturnService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.ScanQRCodeView;

import okhttp3.RequestBody;

import rx.Observable;

public class ScanQRCodeHelper extends Presenter{

	private Context context;
	private ScanQRCodeView scanQRCodeView;

	public ScanQRCodeHelper(Context context, ScanQRCodeView scanQRCodeView) {
		this.context = context;
		this.scanQRCodeView = scanQRCodeView;
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestory() {

	}

	/**
	 * Sends the use request to the USE_BIKE endpoint. The UseBikeOrder the server answers with
	 * reaches onUseStartSuccess.
	 */
	public void getData(UseBikeRequest useBikeRequest) {
		HttpUtils.getRequest(ServerApi.Api.USE_BIKE, useBikeRequest, new HttpUtils.OnResultListener<UseBikeOrder>() {

			@Override
			public void onSuccess(UseBikeOrder useBikeOrder) {
				scanQRCodeView.onUseStartSuccess(useBikeOrder);
			}

			@Override
			public void onError(Throwable e, String msg) {
				scanQRCodeView.onUseStartError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				scanQRCodeView.onUseStartMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int code, String msg) {
				// The constructor's context must be an Activity, or this cast throws.
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<UseBikeOrder>> getObservable(String url, RequestBody parm) {
				return RetrofitHelper.getService(UseBikeOrderService.class).getData(url);
			}
		});
	}

	/**
	 * Sends the return request to the USE_BIKE_RETURN endpoint. The UseBikeResult goes to
	 * onReturnSuccess, and failures go to onReturnError or onReturnMeassage.
	 */
	public void getDataReturn(UseBikeReturnRequest useBikeReturnRequest) {
		HttpUtils.getRequest(ServerApi.Api.USE_BIKE_RETURN, useBikeReturnRequest, new HttpUtils.OnResultListener<UseBikeResult>() {

			@Override
			public void onSuccess(UseBikeResult useBikeResult) {
				scanQRCodeView.onReturnSuccess(useBikeResult);
			}

			@Override
			public void onError(Throwable e, String msg) {
				scanQRCodeView.onReturnError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				scanQRCodeView.onReturnMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int code, String msg) {
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<UseBikeResult>> getObservable(String url, RequestBody parm) {
				// Builds the Retrofit call from the url with UseBikeReturnService, typed as
				// ResultBean<UseBikeResult>.
				return RetrofitHelper.getService(UseBikeReturnService.class).getData(url);
			}
		});
	}
}
