/*
 * Requests one order's details and forwards the outcome to an OrderDetailsView. getData passes
 * HttpUtils.getRequest the order-details endpoint, the caller's request and an anonymous listener.
 * Success, error and server-message results each go to the matching onOder* view method, while a
 * logout result starts re-login. onCreate and onDestory are empty.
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
import com.vallelor.mars.common.network.model.OrderDetailsBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.OrderDetailsService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.OrderDetailsView;

import okhttp3.RequestBody;

import rx.Observable;

public class OrderDetailsHelper extends Presenter {

	private Context context;
	private OrderDetailsView orderDetailsView;

	public OrderDetailsHelper(Context context, OrderDetailsView orderDetailsView) {
		this.context = context;
		this.orderDetailsView = orderDetailsView;
	}


	@Override
	public void onCreate() {

	}

	@Override
	public void onDestory() {

	}

	public void getData(UserInfoRequest userInfoRequest) {
		HttpUtils.getRequest(ServerApi.Api.USE_ORDER_DETAILS, userInfoRequest, new HttpUtils.OnResultListener<OrderDetailsBean>() {

			@Override
			public void onSuccess(OrderDetailsBean data) {
				orderDetailsView.onOderSuccess(data);
			}

			@Override
			public void onError(Throwable e, String msg) {
				orderDetailsView.onOderError(e, msg);
			}

			@Override
			public void onMeassage(int code, String msg) {
				// Server messages go to the view and are also logged together with their code.
				orderDetailsView.onOderMeassage(code, msg);
				LogUtils.d("====errorCode=="+code+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int code, String msg) {
				// The stored context must be an Activity, or this cast throws when the session
				// ends.
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<OrderDetailsBean>> getObservable(String url, RequestBody parm) {
				// Builds the Retrofit call from the url through OrderDetailsService, typed as
				// ResultBean<OrderDetailsBean>.
				return RetrofitHelper.getService(OrderDetailsService.class).getData(url);
			}
		});
	}
}
