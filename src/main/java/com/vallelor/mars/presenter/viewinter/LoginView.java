/*
 * Callbacks for three login-flow requests: one fetching a CodeBean, a login returning a
 * LoginResultBean and a third-party login returning a ThirdPartyLoginBean. Each request is split
 * into a success callback with the parsed bean, an error callback with a Throwable and text, and a
 * code-plus-message callback.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.CodeBean;
import com.vallelor.mars.common.network.model.LoginResultBean;
import com.vallelor.mars.common.network.model.ThirdPartyLoginBean;

public interface LoginView extends MvpView {
    void onCodeSuccess(CodeBean codeBean);

    void onCodeError(Throwable e, String errorMessage);

    void onCodeMeassage(int code, String msg);


    void onLoginSuccess(LoginResultBean loginResultBean);

    void onLoginError(Throwable e, String errorMessage);

    void onLoginMeassage(int code, String msg);


    void onThirdLoginSuccess(ThirdPartyLoginBean thirdPartyLoginBean);

    void onThirdLoginError(Throwable e, String errorMessage);

    void onThirdLoginMeassage(int code, String msg);


}
