/*
 * Sends profile edits and avatar uploads for an UpdateUserInfoView. getData goes through
 * HttpUtils.getRequest with the edit request and UpdateUserInfoService. upLoad goes through
 * HttpUtils.postRequest with a file from the caller and UpdateAvatarService, and it forwards the
 * RequestBody it receives. Each listener maps outcomes to Update- or Upload-prefixed view methods
 * so the view can tell which call answered. Any logout result triggers ReLoginUtils on the
 * context, which must be an Activity.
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
import com.vallelor.mars.common.network.model.UpdateAvatarBean;
import com.vallelor.mars.common.network.model.UpdateUserInfoBean;
import com.vallelor.mars.common.network.request.EditUserInfoRequest;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.UpdateAvatarService;
import com.vallelor.mars.common.network.service.UpdateUserInfoService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.UpdateUserInfoView;

import java.io.File;

import okhttp3.RequestBody;

import rx.Observable;

public class UpdateUserInfoHelper extends Presenter {
    private UpdateUserInfoView updateUserInfoView;
    /**
     * Used only for the Activity cast in both onLogOut callbacks.
     */
    private Context context;

    public UpdateUserInfoHelper(UpdateUserInfoView updateUserInfoView, Context context) {
        this.updateUserInfoView = updateUserInfoView;
        this.context = context;
    }

    /**
     * Both lifecycle hooks are empty, and neither pending request is cancelled when the view goes
     * away.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }


    /**
     * Despite its name, this sends the edit. No body is sent, so whatever part of editUserInfoRequest
     * reaches the server must be in url.
     */
    public void getData(EditUserInfoRequest editUserInfoRequest) {
        // The endpoint is UPDATE_USER_INFO, and the listener expects an UpdateUserInfoBean.
        HttpUtils.getRequest(ServerApi.Api.UPDATE_USER_INFO, editUserInfoRequest, new HttpUtils.OnResultListener<UpdateUserInfoBean>() {
            @Override
            public void onSuccess(UpdateUserInfoBean updateUserInfoBean) {
                updateUserInfoView.onUpdateSuccess(updateUserInfoBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                updateUserInfoView.onUpdateError(error, msg);

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                // Unlike the upload listener below, this one logs before notifying the view, so
                // the log line appears even if the view callback throws.
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
                updateUserInfoView.onUpdateMeassage(errorCode, msg);
            }


            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<UpdateUserInfoBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(UpdateUserInfoService.class).getData(url);
            }
        });
    }

    /**
     * Shares the UPDATE_USER_LOGO endpoint and the "avatar" string with TestHelper.upLoad, but the
     * caller supplies the file, and the result is an UpdateAvatarBean from UpdateAvatarService.
     */
    public void upLoad(UserInfoRequest userInfoRequest, File file) {
        HttpUtils.postRequest(ServerApi.Api.UPDATE_USER_LOGO, userInfoRequest, "avatar", file, new HttpUtils.OnResultListener<UpdateAvatarBean>() {
            @Override
            public void onSuccess(UpdateAvatarBean updateAvatarBean) {
                updateUserInfoView.onUploadSuccess(updateAvatarBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                updateUserInfoView.onUploadError(error, msg);
            }


            @Override
            public void onMeassage(int errorCode, String msg) {
                // Here the view is notified before the log line is written.
                updateUserInfoView.onUploadMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);

            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<UpdateAvatarBean>> getObservable(String url, RequestBody body) {
                // The RequestBody handed to getObservable is forwarded to postData, so this is the
                // only call in this class that uses it.
                return RetrofitHelper.getService(UpdateAvatarService.class).postData(url, body);
            }
        });
    }
}
