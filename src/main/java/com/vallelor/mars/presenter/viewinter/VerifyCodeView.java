/*
 * Declares the same three CodeBean callbacks as LoginView, but does not extend MvpView.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.common.network.model.CodeBean;

public interface VerifyCodeView {
    void onCodeSuccess(CodeBean codeBean);

    void onCodeError(Throwable e, String errorMessage);

    void onCodeMeassage(int code, String msg);

}
