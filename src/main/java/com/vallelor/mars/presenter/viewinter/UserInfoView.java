/*
 * Contract for one UserInfoBean load: success with the bean, error with a Throwable and text, or a
 * numeric code with a message.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.UserInfoBean;

public interface UserInfoView extends MvpView{
    void onUserInfoSuccess(UserInfoBean userInfoBean);

    void onUserInfoError(Throwable e, String errorMessage);

    void onUserInfoMeassage(int code, String msg);
}
