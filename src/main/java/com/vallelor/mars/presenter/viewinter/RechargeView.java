/*
 * Callbacks for three requests: a list of RechargeSelectTypeBean choices, a payment returning an
 * AliPayBean and one returning a WXMap. Each has success, Throwable-error and code-message forms.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.AliPayBean;
import com.vallelor.mars.common.network.model.RechargeSelectTypeBean;
import com.vallelor.mars.common.network.model.WXMap;

import java.util.ArrayList;

public interface RechargeView extends MvpView {
    void onRechargeSuccess(ArrayList<RechargeSelectTypeBean> rechargeSelectTypeBeans);

    void onRechargeError(Throwable e, String errorMessage);

    void onRechargeMeassage(int code, String msg);


    /**
     * These AliPayBean and WXMap callbacks take the same result types as the matching pair in
     * DespositView.
     */
    void onAliSuccess(AliPayBean aliPayBean);

    void onAliError(Throwable e, String errorMessage);

    void onAliMeassage(int code, String msg);


    void onWechatSuccess(WXMap wxMap);

    void onWechatError(Throwable e, String errorMessage);

    void onWechatMeassage(int code, String msg);
}
