/*
 * Single-request callback trio that delivers an OrderDetailsBean on success, otherwise a Throwable
 * with text or a numeric code with a message.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.OrderDetailsBean;

public interface OrderDetailsView extends MvpView {
    void onOderSuccess(OrderDetailsBean orderDetailsBean);

    void onOderError(Throwable e, String errorMessage);

    void onOderMeassage(int code, String msg);
}
