/*
 * Shows the red-packet balance handed in by the caller and, on a tap of the button, sends one
 * withdrawal request with the user id and token held in ServerApi. The outcome arrives through the
 * HttpUtils listener. On success a toast is shown and the screen closes. On an error the message
 * is shown and the button is enabled again. A logout code hands over to ReLoginUtils. The button
 * stays disabled from the tap until the error callback turns it back on.
 */
package com.vallelor.mars.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.ObjectService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.ToastUtils;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 红包提现: shows the red-packet balance handed on as "redPackets" and withdraws it.
 */
public class WithDrawActivity extends BaseActivity {

    /**
     * Kept as a field so the request callbacks can enable it again after a failed withdrawal.
     */
    private Button btnWithDraw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initView() {
        initToolBar("红包提现");
        btnWithDraw = (Button) findViewById(R.id.btn_with_draw);
        // Clicks on the button come back to this activity's onClick.
        btnWithDraw.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_with_draw_money)).setText(getIntent().getExtras().getString("redPackets"));
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first, so its own views keep working; only the button
        // is handled below.
        super.onClick(v);
        if (v.getId() == R.id.btn_with_draw) {
            // Disabled until the reply, so one tap makes one withdrawal.
            btnWithDraw.setEnabled(false);
            withDraw(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
        }
    }

    /**
     * 提现 the whole red-packet balance
     */
    public void withDraw(UserInfoRequest userInfoRequest) {
        // HttpUtils gets the Api path, the request and a listener that both supplies the
        // Observable to run and receives the result.
        HttpUtils.getRequest(ServerApi.Api.WITHDRAW, userInfoRequest, new HttpUtils.OnResultListener<Object>() {

            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToast(getApplicationContext(), "提现成功");
                finish();
            }

            @Override
            public void onError(Throwable e, String msg) {
                ToastUtils.showToast(getApplicationContext(), msg);
                // Enabled again so the user can retry after the message.
                btnWithDraw.setEnabled(true);
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                // This callback only logs; it does not touch the button.
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin(WithDrawActivity.this);
            }

            @Override
            public Observable<ResultBean<Object>> getObservable(String url, RequestBody body) {
                // The RequestBody is not passed on; the call is a plain getData on the url alone.
                return RetrofitHelper.getService(ObjectService.class).getData(url);
            }
        });
    }
}
