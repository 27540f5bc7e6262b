/*
 * Shows the cost of a finished ride and submits its payment. initData reads the ride order id and
 * the pay type from the intent and requests the pay info. A successful reply fills the amount,
 * total and coupon texts and unlocks the pay button. Tapping pay submits the order once, with the
 * coupon id from the pay info and the current position. A successful payment posts a
 * use-bike-success event, opens MainActivity and closes this screen. The back key is swallowed,
 * and the toolbar back icon is hidden, so the screen offers no way back.
 */
package com.vallelor.mars.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.RidePayInfoBean;
import com.vallelor.mars.common.network.model.RidePayResultBean;
import com.vallelor.mars.common.network.request.RidePayInfoRequest;
import com.vallelor.mars.common.network.request.RidePaySubmitRequest;
import com.vallelor.mars.common.network.service.RidePayInfoService;
import com.vallelor.mars.common.network.service.RidePayResultService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import okhttp3.RequestBody;

import rx.Observable;

public class UseBikePayActivity extends BaseActivity {
    @BindView(R.id.tv_ride_pay)
    TextView tvRidePay;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.btn_use_coupons)
    TextView btnUseCoupons;
    @BindView(R.id.ride_to_pay)
    Button rideToPay;

    private String rideOrderId;
    /**
     * Payment is submitted only when this equals 1.
     */
    private int payType;
    private RidePayInfoBean payInfoData;
    /**
     * Becomes true once the pay info request succeeds, and is set back to false if that request
     * fails.
     */
    private boolean isGetData;
    /**
     * Blocks duplicate submits while a payment request is in flight. It is set on the first tap
     * and cleared only in toPay's success and error callbacks.
     */
    private boolean clickFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_bike_pay;
    }

    @Override
    protected void initView() {
        initToolBar("行程消费");
        ivBack.setVisibility(View.GONE);
        ivBack.setClickable(false);

        rideToPay.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        rideOrderId = getIntent().getExtras().getString("rideOrderId");
        payType = getIntent().getExtras().getInt("payType");
        getPayInfo(new RidePayInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN, rideOrderId));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ride_to_pay:
                // All three conditions must hold: the pay info has arrived, it is not null, and
                // the pay type is 1. Otherwise the tap does nothing.
                if (isGetData && payInfoData != null && payType == 1) {
                    if (!clickFlag) {
                        clickFlag = true;
                        toPay(new RidePaySubmitRequest(ServerApi.USER_ID, ServerApi.TOKEN, rideOrderId,
                                payType, payInfoData.getUserCouponId(), Constant.CURRENT_LAT, Constant.CURRENT_LNG));
                    }
                }
                break;
        }
    }

    /**
     * 获取支付信息
     *
     * @param ridePayInfoRequest
     */
    public void getPayInfo(RidePayInfoRequest ridePayInfoRequest) {
        HttpUtils.getRequest(ServerApi.Api.RIDE_PAY_INFO, ridePayInfoRequest, new HttpUtils.OnResultListener<RidePayInfoBean>() {
            @Override
            public void onSuccess(RidePayInfoBean ridePayInfoBean) {
                // The data and the flag are stored before any parsing, so a reply whose amounts
                // fail to parse still enables paying.
                payInfoData = ridePayInfoBean;
                isGetData = true;
                try {
                    // Each amount is rounded half up to two places; for example "2.5" becomes
                    // 2.50. A null or non-numeric amount throws and skips every text after it,
                    // because one catch covers the whole block.
                    BigDecimal realPay = new BigDecimal(ridePayInfoBean.getRealPay());
                    realPay = realPay.setScale(2, RoundingMode.HALF_UP);
                    tvRidePay.setText(String.valueOf(realPay));

                    BigDecimal needPay = new BigDecimal(ridePayInfoBean.getNeedPay());
                    needPay = needPay.setScale(2, RoundingMode.HALF_UP);
                    tvNeedPay.setText("总费用：" + needPay.toString() + " 元");
                    // An empty or null price means no coupon applies, and the button says so
                    // instead of showing an amount.
                    if (!TextUtils.isEmpty(ridePayInfoBean.getPrice())) {
                        BigDecimal price = new BigDecimal(ridePayInfoBean.getPrice());
                        price = price.setScale(2, RoundingMode.HALF_UP);
                        btnUseCoupons.setText("用车券：" + price.toString() + " 元");

                    } else {
                        btnUseCoupons.setText("用车券不可用");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, String msg) {
                isGetData = false;
                // The pay button gets the unselected background, and isGetData stays false, so
                // taps are ignored.
                rideToPay.setBackgroundResource(R.drawable.login_submit_unselect);
                // 上一步 报错没数据 无法完成后续流程
                ToastUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                // A logged-out reply sends the user to log in again.
                ReLoginUtils.reLogin(UseBikePayActivity.this);
            }

            @Override
            public Observable<ResultBean<RidePayInfoBean>> getObservable(String url, RequestBody requestBody) {
                // The call is built from the url alone; the request body is not used.
                return RetrofitHelper.getService(RidePayInfoService.class).getData(url);
            }


        });


    }


    /**
     * 支付
     *
     * @param ridePaySubmitRequest
     */
    public void toPay(RidePaySubmitRequest ridePaySubmitRequest) {
        HttpUtils.getRequest(ServerApi.Api.RIDE_PAY_SUBMIT, ridePaySubmitRequest, new HttpUtils.OnResultListener<RidePayResultBean>() {
            @Override
            public void onSuccess(RidePayResultBean ridePaySubmitBean) {
                // isUseBike false tells MainActivity the ride is over, and the bus event lets
                // other subscribers react before this screen closes.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUseBike", false);
                RxBus.getInstance().post(new MessageEvent(Constant.USE_BIKE_SUCCESS, null));
                startActivity(MainActivity.class, bundle);
                finish();
                clickFlag = false;
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                LogUtils.d("====errorCode====msg===========" + msg);
                // Clearing the flag lets the user tap pay again.
                clickFlag = false;
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
                // Server messages are shown to the user but leave clickFlag set.
                ToastUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin(UseBikePayActivity.this);
            }

            @Override
            public Observable<ResultBean<RidePayResultBean>> getObservable(String url, RequestBody requestBody) {
                return RetrofitHelper.getService(RidePayResultService.class).getData(url);
            }


        });


    }

    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //取消按键事件
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }
}
