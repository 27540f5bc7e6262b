/*
 * Fetches a list of TravelBean records for a TravelListView. getData passes HttpUtils.getRequest
 * the TRAVEL_LIST endpoint, a CreditListRequest and a listener. The listener's getObservable
 * supplies the TravelListService call, and its callbacks pass the list, errors and server messages
 * to the view. A logout result sends the user back to login.
 */
package com.vallelor.mars.presenter;

import android.app.Activity;
import android.content.Context;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.base.Presenter;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.TravelBean;
import com.vallelor.mars.common.network.request.CreditListRequest;
import com.vallelor.mars.common.network.service.TravelListService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.TravelListView;

import java.util.ArrayList;

import okhttp3.RequestBody;

import rx.Observable;

public class TravelListHelper extends Presenter {
    private TravelListView travelListView;
    /**
     * Used only for the Activity cast in onLogOut, so it must be an Activity.
     */
    private Context context;

    public TravelListHelper(TravelListView travelListView,Context context) {
        this.travelListView = travelListView;
        this.context=context;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }


    /**
     * Takes the same CreditListRequest type as the balance-history requests in TouchBalanceHelper.
     */
    public void getData(CreditListRequest listRequest){
        HttpUtils.getRequest(ServerApi.Api.TRAVEL_LIST, listRequest,new HttpUtils.OnResultListener<ArrayList<TravelBean>>() {
            @Override
            public void onSuccess(ArrayList<TravelBean> travelListBean) {
                travelListView.onSuccess(travelListBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                travelListView.onError(error, msg);

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                travelListView.onMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }


            @Override
            public void onLogOut(int errorCode, String msg) {
                // The cast assumes the context given to the constructor is an Activity.
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<ArrayList<TravelBean>>> getObservable(String url, RequestBody body) {
                // The RequestBody is ignored, so only the url reaches TravelListService.
                return RetrofitHelper.getService(TravelListService.class).getData(url);
            }
        });
    }
}
