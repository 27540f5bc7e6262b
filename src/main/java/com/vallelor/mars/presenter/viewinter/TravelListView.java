/*
 * Single list-load contract: an ArrayList of TravelBean on success, otherwise a Throwable with
 * text or a numeric code with a message.
 */
package com.vallelor.mars.presenter.viewinter;

import com.vallelor.mars.base.MvpView;
import com.vallelor.mars.common.network.model.TravelBean;

import java.util.ArrayList;

public interface TravelListView extends MvpView{
    void onSuccess(ArrayList<TravelBean> travelBeans);

    void onError(Throwable e, String errorMessage);

    void onMeassage(int code, String msg);
}
