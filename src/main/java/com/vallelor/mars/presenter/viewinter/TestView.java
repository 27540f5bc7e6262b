/*
 * Callbacks for loading a HomeBean and for an upload that returns an UploadBean. Each has success,
 * Throwable-error and code-message variants.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.HomeBean;
import com.vallelor.mars.common.network.model.UploadBean;

public interface TestView extends MvpView{

    void onSuccess(HomeBean homeBean);

    void onError(Throwable e, String errorMessage);

    void onMeassage(int code, String msg);

    void onUploadSuccess(UploadBean uploadBean);

    void onUploadError(Throwable e, String errorMessage);

    void onUploadMeassage(int code, String msg);
}
