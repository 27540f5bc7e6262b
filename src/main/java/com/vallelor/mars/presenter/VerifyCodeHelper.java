/*
 * Requests a verification code for a VerifyCodeView. getCode passes HttpUtils.getRequest the
 * GET_CODE endpoint, a GetCodeRequest and a listener. The listener's getObservable supplies the
 * CodeService call, and its callbacks route the CodeBean, errors and server messages to
 * Code-prefixed view methods. A logout result starts a new login on the stored context, which must
 * be an Activity.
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
import com.vallelor.mars.common.network.model.CodeBean;
import com.vallelor.mars.common.network.request.GetCodeRequest;
import com.vallelor.mars.common.network.service.CodeService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.VerifyCodeView;

import okhttp3.RequestBody;

import rx.Observable;

public class VerifyCodeHelper extends Presenter {
    private VerifyCodeView verifyCodeView;
    /**
     * Used only for the Activity cast in onLogOut.
     */
    private Context context;

    /**
     * The empty lifecycle hooks come before the constructor, and that order has no effect.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {

    }

    public VerifyCodeHelper(VerifyCodeView verifyCodeView, Context context) {
        this.verifyCodeView = verifyCodeView;
        this.context = context;
    }


    public void getCode(GetCodeRequest getCodeRequest) {
        // The listener is typed to CodeBean, so onSuccess receives a single bean rather than a
        // list.
        HttpUtils.getRequest(ServerApi.Api.GET_CODE, getCodeRequest, new HttpUtils.OnResultListener<CodeBean>() {
            @Override
            public void onSuccess(CodeBean codeBean) {
                verifyCodeView.onCodeSuccess(codeBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                verifyCodeView.onCodeError(error, msg);

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                verifyCodeView.onCodeMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }


            @Override
            public void onLogOut(int errorCode, String msg) {
                // The cast throws ClassCastException if the constructor was given a non-Activity
                // context.
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<CodeBean>> getObservable(String url, RequestBody body) {
                // Only the url reaches CodeService, and the body is dropped.
                return RetrofitHelper.getService(CodeService.class).getData(url);
            }
        });
    }
}
