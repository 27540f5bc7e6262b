/*
 * Callbacks for two profile requests: an info update returning an UpdateUserInfoBean and an upload
 * returning an UpdateAvatarBean. Each has success, Throwable-error and code-message forms.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.UpdateAvatarBean;
import com.vallelor.mars.common.network.model.UpdateUserInfoBean;

public interface UpdateUserInfoView extends MvpView{

    void onUpdateSuccess(UpdateUserInfoBean updateUserInfoBean);

    void onUpdateError(Throwable e, String errorMessage);

    void onUpdateMeassage(int code, String msg);


    void onUploadSuccess(UpdateAvatarBean updateAvatarBean);

    void onUploadError(Throwable e, String errorMessage);

    void onUploadMeassage(int code, String msg);

}
