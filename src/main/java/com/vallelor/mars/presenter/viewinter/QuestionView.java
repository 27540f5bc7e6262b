/*
 * Callbacks for loading a list of ReportTypeBean items and for a question submission whose success
 * result is an untyped Object. Unlike most of the view interfaces here, it does not extend
 * MvpView.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.common.network.model.ReportTypeBean;

import java.util.ArrayList;

public interface QuestionView {

    void onTypeSuccess(ArrayList<ReportTypeBean> reportTypeBean);

    void onTypeError(Throwable e, String errorMessage);

    void onTypeMeassage(int code, String msg);


    void onQuestionSuccess(Object obj);

    void onQuestionError(Throwable e, String errorMessage);

    void onQuestionMeassage(int code, String msg);

}
