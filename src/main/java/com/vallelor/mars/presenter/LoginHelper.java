/*
 * Presenter for login: it sends account-login, verification-code, WeChat-login and QQ-login
 * requests and relays each reply to a LoginView. Each method hands an endpoint from ServerApi.Api
 * and a request to HttpUtils.getRequest, with a listener that forwards success, error and
 * server-message outcomes to the view. A logout outcome calls ReLoginUtils.reLogin on the stored
 * context. The two third-party logins share one set of view callbacks and also record a sign-in
 * with Umeng's MobclickAgent, labelled by provider and outcome.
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
import com.vallelor.mars.common.network.model.LoginResultBean;
import com.vallelor.mars.common.network.model.ThirdPartyLoginBean;
import com.vallelor.mars.common.network.request.GetCodeRequest;
import com.vallelor.mars.common.network.request.LoginRequest;
import com.vallelor.mars.common.network.request.ThirdPartyLoginRequest;
import com.vallelor.mars.common.network.service.CodeService;
import com.vallelor.mars.common.network.service.LoginService;
import com.vallelor.mars.common.network.service.ThirdpartyLoginService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.LoginView;
import com.umeng.analytics.MobclickAgent;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginHelper extends Presenter {

    /**
     * Cast to Activity on a logout reply, so it must be an Activity whenever that can happen.
     */
    private Context context;

    private LoginView loginView;

    public LoginHelper(Context context, LoginView loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    /**
     * Lifecycle hooks do nothing; the presenter holds only its constructor fields.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }

    /**
     * Sends the LoginRequest to LOGIN_MOBILE; the reply reaches onLoginSuccess, onLoginError or
     * onLoginMeassage.
     */
    public void getData(LoginRequest loginRequestBean) {
        HttpUtils.getRequest(ServerApi.Api.LOGIN_MOBILE, loginRequestBean, new HttpUtils.OnResultListener<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                loginView.onLoginSuccess(loginResultBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                loginView.onLoginError(error, msg);
            }

            // Server messages reach the view and are also logged with their code and text; every
            // listener in this class follows the same pattern.
            @Override
            public void onMeassage(int errorCode, String msg) {
                loginView.onLoginMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);

            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            // Only the URL builds the call; the body argument is not used.
            @Override
            public Observable<ResultBean<LoginResultBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(LoginService.class)
                        .getData(url);
            }
        });
    }

    /**
     * Requests a code with the GetCodeRequest; outcomes reach the onCode* view callbacks.
     */
    public void getCode(GetCodeRequest getCodeRequest) {
        HttpUtils.getRequest(ServerApi.Api.GET_CODE, getCodeRequest, new HttpUtils.OnResultListener<CodeBean>() {
            @Override
            public void onSuccess(CodeBean codeBean) {
                loginView.onCodeSuccess(codeBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                loginView.onCodeError(error, msg);
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                loginView.onCodeMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);

            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<CodeBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(CodeService.class)
                        .getData(url);
            }
        });
    }

    /**
     * 微信的第三方登录
     */
    public void loginWechat(final ThirdPartyLoginRequest thirdPartyLoginRequest) {
        // The request is final so the listener can read its openId when recording a failure.
        // WeChat results use the onThirdLogin* callbacks shared with loginQQ, so the view cannot
        // tell the two providers apart from the callback alone.
        HttpUtils.getRequest(ServerApi.Api.LOGIN_WECHAT, thirdPartyLoginRequest, new HttpUtils.OnResultListener<ThirdPartyLoginBean>() {
            @Override
            public void onSuccess(ThirdPartyLoginBean thirdPartyLoginBean) {
                loginView.onThirdLoginSuccess(thirdPartyLoginBean);
                // After the view is notified, the sign-in is recorded under the "wechat_login"
                // label, with the returned user id as the profile id.
                MobclickAgent.onProfileSignIn("wechat_login", String.valueOf(thirdPartyLoginBean.getUserId()));
            }

            @Override
            public void onError(Throwable error, String msg) {
                loginView.onThirdLoginError(error, msg);
                // On failure the request's openId becomes the profile id, under the
                // "wechat_login_error" label, so failed attempts are also recorded as sign-ins.
                MobclickAgent.onProfileSignIn("wechat_login_error", String.valueOf(thirdPartyLoginRequest.getOpenId()));
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                loginView.onThirdLoginMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);

            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<ThirdPartyLoginBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(ThirdpartyLoginService.class)
                        .getData(url);
            }
        });
    }

    /**
     * QQ的第三方登录
     */
    public void loginQQ(final ThirdPartyLoginRequest thirdPartyLoginRequest) {
        // Identical to loginWechat except for the LOGIN_QQ endpoint and the "qq_login" and
        // "qq_login_error" analytics labels.
        HttpUtils.getRequest(ServerApi.Api.LOGIN_QQ, thirdPartyLoginRequest, new HttpUtils.OnResultListener<ThirdPartyLoginBean>() {
            @Override
            public void onSuccess(ThirdPartyLoginBean thirdPartyLoginBean) {
                loginView.onThirdLoginSuccess(thirdPartyLoginBean);
                // Records the QQ sign-in with the returned user id once the view has been
                // notified.
                MobclickAgent.onProfileSignIn("qq_login", String.valueOf(thirdPartyLoginBean.getUserId()));
            }

            @Override
            public void onError(Throwable error, String msg) {
                loginView.onThirdLoginError(error, msg);
                // Failed QQ logins are recorded with the request's openId under "qq_login_error".
                MobclickAgent.onProfileSignIn("qq_login_error", String.valueOf(thirdPartyLoginRequest.getOpenId()));
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                loginView.onThirdLoginMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);

            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<ThirdPartyLoginBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(ThirdpartyLoginService.class)
                        .getData(url);
            }
        });
    }
}
