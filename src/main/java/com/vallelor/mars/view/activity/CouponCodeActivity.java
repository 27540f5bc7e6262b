/*
 * Lets the user type a coupon code and send it to the server for exchange, and closes the screen
 * once the server reports success. initView wires up the exchange button and a text watcher that
 * restyles the button depending on whether the field is empty; initData then schedules the soft
 * keyboard to appear. A click on the button checks the trimmed text and, if it is not blank, calls
 * getData. getData passes the request to HttpUtils.getRequest with a listener that finishes the
 * activity on success, shows a server message as a toast, or sends the user to log in again.
 */
package com.vallelor.mars.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.request.CouponCodeRequest;
import com.vallelor.mars.common.network.service.ObjectService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import rx.Observable;

public class CouponCodeActivity extends BaseActivity{
    @BindView(R.id.et_input_couponXCo)
    EditText etInputCouponXCo;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_code;
    }

    @Override
    protected void initView() {
        //初始化Toolbar
        initToolBar(getString(R.string.input_coupon_code));
        // The activity itself is the click listener, and onClick below dispatches on the view id.
        btnExchange.setOnClickListener(this);
        //根据输入内容切换兑换按钮的样式
        etInputCouponXCo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is tested here, so a field holding just spaces still gets the
                // active style, although onClick will refuse it.
                if (s.length()>0){
                    btnExchange.setBackgroundResource(R.drawable.login_submit_select);
                    btnExchange.setTextColor(getResources().getColor(R.color.color_white));
                }else {
                    btnExchange.setBackgroundResource(R.drawable.login_submit_unselect);
                    btnExchange.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                }
            }
        });
    }

    @Override
    protected void initData() {
        getFocus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_exchange:
                // The blank check uses the trimmed text, so "  " brings the toast, but the request
                // carries the text exactly as typed.
                if (etInputCouponXCo.getText().toString().trim().length()>0){
                    //优惠码兑换
                    getData(new CouponCodeRequest(ServerApi.USER_ID, ServerApi.TOKEN,etInputCouponXCo.getText().toString()));
                }else {
                    ToastUtils.showToast(getApplicationContext(),"优惠码不能为空哦(⊙o⊙)");
                }
                break;
        }
    }

    /**
     *弹出软键盘，获取焦点
     */
    private void getFocus() {
        final Timer timer = new Timer();
        // Fires once after 300 ms, then cancels the timer so its thread ends and the task is never
        // repeated.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etInputCouponXCo.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etInputCouponXCo, 0);
                timer.cancel();
            }
        }, 300);
    }


    /**
     * 优惠码兑换 请求数据回调
     *
     * @param couponCodeRequest
     */
    public void getData(CouponCodeRequest couponCodeRequest) {
        // The listener decides each outcome: success closes the screen, a server message is
        // toasted, and a logout code hands over to re-login.
        HttpUtils.getRequest(ServerApi.Api.EXCHANGE_COUPON_CODE, couponCodeRequest, new HttpUtils.OnResultListener<Object>() {

            @Override
            public void onSuccess(Object o) {
                //兑换成功，关闭当前界面
                finish();
            }

            @Override
            public void onError(Throwable ex, String error) {

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
                ToastUtils.showToast(getApplicationContext(), msg);
            }

            // A rejected session goes to ReLoginUtils with this activity rather than being shown
            // as a toast.
            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin(CouponCodeActivity.this);
            }

            @Override
            public Observable<ResultBean<Object>> getObservable(String url, RequestBody body) {
                //数据请求
                return RetrofitHelper.getService(ObjectService.class).getData(url);
            }
        });
    }
}
