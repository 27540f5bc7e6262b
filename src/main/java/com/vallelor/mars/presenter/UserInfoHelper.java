/*
 * Loads the current user's profile for a UserInfoView. getData passes HttpUtils.getRequest the
 * USER_INFO endpoint, the request and a listener. The listener's getObservable supplies the
 * UserInfoService call, and the other callbacks route the UserInfoBean, errors and server messages
 * to UserInfo-prefixed view methods. A logout result starts a new login on the stored context,
 * which must be an Activity.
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
import com.vallelor.mars.common.network.model.UserInfoBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.UserInfoService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.UserInfoView;

import okhttp3.RequestBody;

import rx.Observable;

public class UserInfoHelper extends Presenter {
    private UserInfoView userInfoView;
    /**
     * Used only for the Activity cast in onLogOut.
     */
    private Context context;

    public UserInfoHelper(UserInfoView userInfoView, Context context) {
        this.userInfoView = userInfoView;
        this.context = context;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }


    /**
     * UserInfoRequest is the same request type that WalletHelper and UpdateUserInfoHelper.upLoad
     * take.
     */
    public void getData(UserInfoRequest userInfoRequest) {
        HttpUtils.getRequest(ServerApi.Api.USER_INFO, userInfoRequest, new HttpUtils.OnResultListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                userInfoView.onUserInfoSuccess(userInfoBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                userInfoView.onUserInfoError(error, msg);

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                userInfoView.onUserInfoMeassage(errorCode, msg);
                // The server code is logged after the view has seen it.
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }


            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<UserInfoBean>> getObservable(String url, RequestBody body) {
                // Only the url is passed on, and the RequestBody is ignored.
                return RetrofitHelper.getService(UserInfoService.class).getData(url);
            }
        });
    }
}
