/*
 * Presenter that sends three deposit requests, fetching the deposit and starting an Alipay or a
 * WeChat recharge, and forwards each outcome to a DespositView. Every method passes an endpoint
 * from ServerApi.Api and a request object to HttpUtils.getRequest. The listener routes success,
 * error and server-message outcomes to matching view methods. A logout outcome calls
 * ReLoginUtils.reLogin on the stored context instead. getObservable supplies the Retrofit service
 * that performs the call for each endpoint.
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
import com.vallelor.mars.common.network.model.AliPayBean;
import com.vallelor.mars.common.network.model.DespositBean;
import com.vallelor.mars.common.network.model.WXMap;
import com.vallelor.mars.common.network.request.DespositRechargeRequest;
import com.vallelor.mars.common.network.request.GetDespositRequest;
import com.vallelor.mars.common.network.service.AliPayService;
import com.vallelor.mars.common.network.service.DespositService;
import com.vallelor.mars.common.network.service.WechatPayService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.DespositView;

import okhttp3.RequestBody;

import rx.Observable;

public class DepositHelper extends Presenter {

    /**
     * Cast to Activity whenever the server reports a logout, so the context passed in must be an
     * Activity for that path to work.
     */
    private Context context;

    private DespositView despositView;

    public DepositHelper(Context context, DespositView despositView) {
        this.context = context;
        this.despositView = despositView;
    }


    /**
     * Both lifecycle hooks are empty; the presenter holds nothing to set up or release beyond its
     * constructor fields.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }

    /*--------------------------保证金------------------------------------*/

    public void getDesposit(GetDespositRequest despositRequest) {
        // Fetches the deposit information; success, failure and server messages reach the
        // onDeposit* view callbacks.
        HttpUtils.getRequest(ServerApi.Api.GET_DESPOSIT, despositRequest, new HttpUtils.OnResultListener<DespositBean>() {
            @Override
            public void onSuccess(DespositBean despositBean) {
                despositView.onDepositSuccess(despositBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                despositView.onDepositError(error, msg);
            }

            // Server message codes go to the view and are also logged with their code and text, as
            // in the other two requests.
            @Override
            public void onMeassage(int errorCode, String msg) {
                despositView.onDepositMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<DespositBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(DespositService.class)
                        .getData(url);
            }
        });
    }

    /**
     * 保证金充值支付宝
     */
    public void aliPay(DespositRechargeRequest despositRechargeRequest) {
        // The Alipay recharge reply is passed unchanged to aliPayDespositSuccess; errors and
        // server messages go to the matching aliPay view callbacks.
        HttpUtils.getRequest(ServerApi.Api.DESPOSIT_RECHARGE_ALI, despositRechargeRequest, new HttpUtils.OnResultListener<AliPayBean>() {
            @Override
            public void onSuccess(AliPayBean aliPayBean) {
                despositView.aliPayDespositSuccess(aliPayBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                despositView.aliPayDespositError(error, msg);
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                despositView.aliPayDespositMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<AliPayBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(AliPayService.class)
                        .getData(url);
            }
        });
    }

    /**
     * 保证金充值微信
     */
    public void wechatPay(DespositRechargeRequest despositRechargeRequest) {
        // Same flow as aliPay, but against the WeChat recharge endpoint, delivering a WXMap to the
        // wechatDesposit view callbacks.
        HttpUtils.getRequest(ServerApi.Api.DESPOSIT_RECHARGE_WX, despositRechargeRequest, new HttpUtils.OnResultListener<WXMap>() {
            @Override
            public void onSuccess(WXMap wxMap) {
                despositView.wechatDespositSuccess(wxMap);
            }

            @Override
            public void onError(Throwable error, String msg) {
                despositView.wechatDespositError(error, msg);
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                despositView.wechatDespositMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }

            @Override
            public Observable<ResultBean<WXMap>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(WechatPayService.class)
                        .getData(url);
            }
        });
    }
}
