/*
 * Callbacks for loading a WalletBean and for a deposit-named request whose success value is an
 * untyped Object. Each has Throwable-error and code-message counterparts.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.WalletBean;

public interface WalletView extends MvpView {

    void onWalletSuccess(WalletBean walletBean);

    void onWalletError(Throwable e, String errorMessage);

    void onWalletMeassage(int code, String msg);


    void onDespositSuccess(Object obj);

    void onDespositError(Throwable e, String errorMessage);

    void onDespositMeassage(int code, String msg);

}
