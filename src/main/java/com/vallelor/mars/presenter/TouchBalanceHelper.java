/*
 * Loads two history lists for a TouchBalanceView: expense records and recharge records. Both
 * methods follow one pattern. HttpUtils.getRequest receives an endpoint constant, a
 * CreditListRequest and a listener typed to an ArrayList of the record bean. The listener's
 * getObservable chooses the Retrofit service, and its other callbacks send each outcome to a view
 * method with an Expense or Recharge prefix. Separate view methods for each list let the view tell
 * the two results apart when both requests are issued together.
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
import com.vallelor.mars.common.network.model.ExpenseHistoryBean;
import com.vallelor.mars.common.network.model.RechargeHistoryBean;
import com.vallelor.mars.common.network.request.CreditListRequest;
import com.vallelor.mars.common.network.service.ExpenseHistoryService;
import com.vallelor.mars.common.network.service.RechargeHistoryService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.TouchBalanceView;

import java.util.ArrayList;

import okhttp3.RequestBody;

import rx.Observable;

public class TouchBalanceHelper extends Presenter {
    private TouchBalanceView touchBalanceView;
    /**
     * Used only for the Activity cast in onLogOut, so the caller must pass an Activity.
     */
    private Context context;

    /**
     * The view comes first and the context second, the reverse of the TestHelper constructor.
     */
    public TouchBalanceHelper(TouchBalanceView touchBalanceView,Context context) {
        this.touchBalanceView = touchBalanceView;
        this.context=context;
    }

    /**
     * Both lifecycle hooks are empty, so there is nothing to release when the screen goes away.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }


    public void getExpenseDaList(CreditListRequest listRequest){
        // The listener is typed to ArrayList<ExpenseHistoryBean>, so onSuccess hands the view the
        // whole list in a single call.
        HttpUtils.getRequest(ServerApi.Api.EXPENSE_HISTORY, listRequest,new HttpUtils.OnResultListener<ArrayList<ExpenseHistoryBean>>() {
            @Override
            public void onSuccess(ArrayList<ExpenseHistoryBean> expenseHistoryListBean) {
                touchBalanceView.onExpenseSuccess(expenseHistoryListBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                touchBalanceView.onExpenseError(error, msg);

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                touchBalanceView.onExpenseMeassage(errorCode, msg);
                // Server codes are logged after the view has been notified.
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }


            @Override
            public void onLogOut(int errorCode, String msg) {
                // Any logout result casts the context to Activity and starts a new login.
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<ArrayList<ExpenseHistoryBean>>> getObservable(String url, RequestBody body) {
                // Only the url reaches ExpenseHistoryService, and the RequestBody argument is
                // ignored as fits a GET.
                return RetrofitHelper.getService(ExpenseHistoryService.class).getData(url);
            }
        });
    }

    public void getRechargeDaList(CreditListRequest listRequest){
        // Mirrors getExpenseDaList but uses the RECHARGE_HISTORY endpoint and
        // RechargeHistoryService, and reports to the Recharge-prefixed view methods.
        HttpUtils.getRequest(ServerApi.Api.RECHARGE_HISTORY, listRequest,new HttpUtils.OnResultListener<ArrayList<RechargeHistoryBean>>() {
            @Override
            public void onSuccess(ArrayList<RechargeHistoryBean> rechargeHistoryListBean) {
                touchBalanceView.onRechargeSuccess(rechargeHistoryListBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                touchBalanceView.onRechargeError(error, msg);

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                touchBalanceView.onRechargeMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }


            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<ArrayList<RechargeHistoryBean>>> getObservable(String url, RequestBody body) {
                // Only the url is used here, and the body is dropped.
                return RetrofitHelper.getService(RechargeHistoryService.class).getData(url);
            }
        });
    }
}
