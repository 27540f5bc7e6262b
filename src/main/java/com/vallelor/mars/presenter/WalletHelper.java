/*
 * Serves a WalletView with two server calls: loading wallet data and returning a deposit. Both
 * calls pass a UserInfoRequest to HttpUtils.getRequest with their own endpoint constant and
 * listener. Each listener's getObservable picks the Retrofit service, and its callbacks report
 * through Wallet- or Desposit-prefixed view methods, which keeps the two results apart. A logout
 * result from either call starts a new login on the stored context, which must be an Activity.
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
import com.vallelor.mars.common.network.model.WalletBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.ObjectService;
import com.vallelor.mars.common.network.service.WalletService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.WalletView;

import okhttp3.RequestBody;

import rx.Observable;

public class WalletHelper extends Presenter {
    private WalletView walletView;
    /**
     * Used only for the Activity cast in both onLogOut callbacks.
     */
    private Context context;

    public WalletHelper(WalletView walletView, Context context) {
        this.walletView = walletView;
        this.context = context;
    }

    /**
     * Both lifecycle hooks are empty, so this presenter keeps no state besides the view and
     * context.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }


    public void getData(UserInfoRequest userInfoRequest) {
        // Reads wallet data from MY_WALLET, and the result arrives as a WalletBean.
        HttpUtils.getRequest(ServerApi.Api.MY_WALLET, userInfoRequest, new HttpUtils.OnResultListener<WalletBean>() {
            @Override
            public void onSuccess(WalletBean walletBean) {
                walletView.onWalletSuccess(walletBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                walletView.onWalletError(error, msg);

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                walletView.onWalletMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }


            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<WalletBean>> getObservable(String url, RequestBody body) {
                // Only the url is used, and the RequestBody is ignored.
                return RetrofitHelper.getService(WalletService.class).getData(url);
            }
        });
    }


    /**
     * Although this changes state on the server, it is sent through getRequest like the read
     * above, with the DEPOSIT_RETURN endpoint.
     */
    public void retuanDesposit(UserInfoRequest userInfoRequest) {
        // The listener is typed to Object, so onDespositSuccess receives the result without a
        // specific bean type.
        HttpUtils.getRequest(ServerApi.Api.DEPOSIT_RETURN, userInfoRequest, new HttpUtils.OnResultListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                walletView.onDespositSuccess(object);
            }

            @Override
            public void onError(Throwable error, String msg) {
                walletView.onDespositError(error, msg);

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                walletView.onDespositMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }


            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<Object>> getObservable(String url, RequestBody body) {
                // ObjectService matches the Object result type, and only the url is passed to it.
                return RetrofitHelper.getService(ObjectService.class).getData(url);
            }
        });
    }
}
