/*
 * Callback contract for three payment requests: a plain deposit returning a DespositBean, one
 * returning an AliPayBean and one returning a WXMap. Each request has a success callback with the
 * parsed bean, an error callback with a Throwable and text, and a code-with-message callback.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.AliPayBean;
import com.vallelor.mars.common.network.model.DespositBean;
import com.vallelor.mars.common.network.model.WXMap;

public interface DespositView extends MvpView {


    void onDepositSuccess(DespositBean despositBean);

    void onDepositError(Throwable e, String errorMessage);

    /**
     * Reports a numeric code with its text, a separate path from the Throwable handed to
     * onDepositError.
     */
    void onDepositMeassage(int code, String msg);


    void aliPayDespositSuccess(AliPayBean aliPayBean);

    void aliPayDespositError(Throwable e, String errorMessage);

    void aliPayDespositMeassage(int code, String msg);


    void wechatDespositSuccess(WXMap wxMap);

    void wechatDespositError(Throwable e, String errorMessage);

    void wechatDespositMeassage(int code, String msg);

}
