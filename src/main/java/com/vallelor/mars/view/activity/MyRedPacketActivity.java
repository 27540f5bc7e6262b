/*
 * Shows the user's red-packet balance and how many withdrawals remain today, with links to a
 * withdrawal screen, a details list and three web pages. initData sends a user-info request
 * through HttpUtils, and the success callback stores the result in myData, then sets the texts and
 * the withdraw button's state. onRestart repeats that request each time the activity comes back to
 * the front. The withdraw button looks enabled only when the balance is at least 10 and the
 * remaining count is above zero. Its click does nothing until a first result has arrived.
 */
package com.vallelor.mars.view.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.RedPacketCountBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.RedPacketService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.ToastUtils;

import java.math.BigDecimal;

import okhttp3.RequestBody;

import rx.Observable;

public class MyRedPacketActivity extends BaseActivity {
    @BindView(R.id.tv_redpacket_money)
    TextView tvRedpacketMoney;
    @BindView(R.id.money_unit)
    TextView moneyUnit;
    @BindView(R.id.tv_get_red_money)
    TextView tvGetRedMoney;
    @BindView(R.id.tv_wallet_explain)
    TextView tvWalletExplain;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.red_question)
    TextView redQuestion;
    @BindView(R.id.tv_red_packet_agreement)
    TextView tvRedPacketAgreement;
    /**
     * Last non-null result from the server. It stays null until the first response, which makes
     * the withdraw click a no-op.
     */
    private RedPacketCountBean myData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_red_packet;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.wallet_red_envelops));
        // The toolbar's right-hand text becomes the entry to the packet details list.
        tvRight.setText(getString(R.string.red_packet_details));
        tvRight.setVisibility(View.VISIBLE);
        redQuestion.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        tvWalletExplain.setOnClickListener(this);
        tvRedPacketAgreement.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Uses the user id and token held in ServerApi. The response arrives in getData's
        // listener.
        getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a withdrawal: the balance and today's count have changed.
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_wallet_explain://红包攻略
                // Each web page URL ends with "?&" and a random int from 0 to 99, so the same page
                // is requested under a varying query string. The question and agreement cases
                // follow the same pattern.
                int rulesRandom = (int) (Math.random() * 100);
                Bundle rulesBundle = new Bundle();
                rulesBundle.putString("url", "http://api.service.example" + ServerApi.Api.RED_PACKET_RULES + "?&" + rulesRandom);
                rulesBundle.putString("title", "红包攻略");
                startActivity(WebViewActivity.class, rulesBundle);
                break;
            case R.id.btn_withdraw://提现
                if(myData!=null) {
                    Bundle bundle = new Bundle();
                    // The balance goes to the withdrawal screen as its string form. For example, a
                    // BigDecimal 12.50 travels as "12.50".
                    bundle.putString("redPackets", String.valueOf(myData.getRedPackets()));
                    startActivity(WithDrawActivity.class, bundle);
                }
                break;
            case R.id.red_question://常见问题
                int questionRandom = (int) (Math.random() * 100);
                Bundle questionBundle = new Bundle();
                questionBundle.putString("url", "http://api.service.example" + ServerApi.Api.RED_PACKET_QUESTION + "?&" + questionRandom);
                questionBundle.putString("title", "红包常见问题");
                startActivity(WebViewActivity.class, questionBundle);
                break;
            case R.id.tv_red_packet_agreement://红包协议
                int agreementRandom = (int) (Math.random() * 100);
                Bundle agreementBundle = new Bundle();
                agreementBundle.putString("url", "http://api.service.example" + ServerApi.Api.RED_PACKET_AGREEMENT + "?&" + agreementRandom);
                agreementBundle.putString("title", "红包协议");
                startActivity(WebViewActivity.class, agreementBundle);
                break;
            case R.id.tv_right://红包明细
                startActivity(RedPacketActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取我的红包档案
     */
    public void getData(UserInfoRequest userInfoRequest) {

        // getObservable below supplies the Retrofit call for the url that HttpUtils passes in and
        // does not use the request body argument. The other callbacks receive the parsed result, a
        // failure, a server message or a logout signal.
        HttpUtils.getRequest(ServerApi.Api.MY_RED_PACKET, userInfoRequest, new HttpUtils.OnResultListener<RedPacketCountBean>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(RedPacketCountBean redPacketCountBean) {
                // A null result leaves the previous texts, button state and myData unchanged.
                if(redPacketCountBean!=null){
                    myData=redPacketCountBean;
                    tvRedpacketMoney.setText(String.valueOf(redPacketCountBean.getRedPackets()));
                    tvGetRedMoney.setText("金额超过10元可提现，今天还可以提"+redPacketCountBean.getRedPacketsCount()+"次");
                    // compareTo returns -1 only when the balance is below 10, so "!= -1" means at
                    // least 10, and because compareTo ignores scale, 10.00 counts. For example,
                    // 10.00 with 1 withdrawal left enables the button, while 9.99, or 50 with 0
                    // left, disables it.
                    if(redPacketCountBean.getRedPackets().compareTo(new BigDecimal(10))!=-1&&redPacketCountBean.getRedPacketsCount()>0){
                        btnWithdraw.setClickable(true);
                        // Background and text colour change together with clickability so the
                        // button's look matches its state.
                        btnWithdraw.setBackground(getResources().getDrawable(R.drawable.login_submit_select));
                        btnWithdraw.setTextColor(getResources().getColor(R.color.color_white));
                    }else{
                        btnWithdraw.setClickable(false);
                        btnWithdraw.setBackground(getResources().getDrawable(R.drawable.login_submit_unselect));
                        btnWithdraw.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    }
                }
            }

            @Override
            public void onError(Throwable error, String msg) {
                // The failure message is shown to the user, and the texts keep whatever they
                // showed before.
                ToastUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                // A logout signal sends the user through ReLoginUtils instead of updating the
                // screen.
                ReLoginUtils.reLogin(MyRedPacketActivity.this);
            }

            @Override
            public Observable<ResultBean<RedPacketCountBean>> getObservable(String url, RequestBody mRequestBodyObj) {
                return RetrofitHelper.getService(RedPacketService.class).getData(url);
            }
        });

    }
}
