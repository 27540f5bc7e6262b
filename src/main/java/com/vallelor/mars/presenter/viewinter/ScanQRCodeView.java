/*
 * Callbacks for two ride steps: starting use, which returns a UseBikeOrder, and returning, which
 * returns a UseBikeResult. Each step also reports failure as a Throwable with text or as a numeric
 * code with a message.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.UseBikeOrder;
import com.vallelor.mars.common.network.model.UseBikeResult;

public interface ScanQRCodeView extends MvpView {
    void onUseStartSuccess(UseBikeOrder useBikeOrder);

    void onUseStartError(Throwable e, String errorMessage);

    void onUseStartMeassage(int code, String msg);


    void onReturnSuccess(UseBikeResult useBikeResult);

    void onReturnError(Throwable e, String errorMessage);

    void onReturnMeassage(int code, String msg);

}
