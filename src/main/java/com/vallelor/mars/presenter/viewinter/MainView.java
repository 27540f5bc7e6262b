/*
 * Callbacks for two advertisement loads, one yielding an ADBean and one a FirstPageADBean. Each
 * load has a success form, a Throwable-error form and a code-message form.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.ADBean;
import com.vallelor.mars.common.network.model.FirstPageADBean;

public interface MainView extends MvpView{
    void onADSuccess(ADBean adBean);

    void onADError(Throwable e, String errorMessage);

    void onADMeassage(int code, String msg);


    void onFirstADSuccess(FirstPageADBean firstPageADBean);

    void onFirstADError(Throwable e, String errorMessage);

    void onFirstADMeassage(int code, String msg);
}
