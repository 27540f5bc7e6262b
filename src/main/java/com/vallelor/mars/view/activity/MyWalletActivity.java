/*
 * Shows the user's wallet (balance, coupon count and deposit) and sends taps on its rows to the
 * recharge, coupon, red packet, balance history and deposit pages. initData passes the activity to
 * WalletHelper as both of its constructor arguments and asks for the wallet; the WalletView
 * methods below store the reply in walletBean and fill the views. Later, the balance dialog and
 * the recharge bundle read walletBean. depositStatus starts from the launching intent. The deposit
 * refund callback and the RxBus events each change it and then ask for the wallet again. The bus
 * subscription opened in initData is released in onDestroy.
 */
package com.vallelor.mars.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.michael.easydialog.EasyDialog;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.WalletBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.SimpleSubscriber;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.WalletHelper;
import com.vallelor.mars.presenter.viewinter.WalletView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts both as the screen and as the WalletView callback target, so wallet loads and deposit
 * refunds report back to the same instance that holds depositStatus and walletBean.
 */
public class MyWalletActivity extends BaseActivity implements WalletView {


    @BindView(R.id.tv_wallet_explain)
    TextView tvWalletExplain;
    @BindView(R.id.linear_wallet_ticket)
    RelativeLayout linearWalletTicket;
    @BindView(R.id.linear_wallet_deposit)
    RelativeLayout linearWalletDeposit;
    @BindView(R.id.linear_wallet_red_envelopes)
    RelativeLayout linearWalletRedEnvelopes;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.tv_wallet_deposit)
    TextView tvWalletDeposit;
    @BindView(R.id.btn_to_recharge)
    Button btnToRecharge;
    //是否缴纳押金：0未交，1已交
    private int depositStatus;
    private WalletHelper walletHelper;
    /**
     * Handle to the RxBus subscription; it is set in subscribexBus and released in onDestroy.
     */
    private Subscription subscribe;
    /**
     * Last wallet reply. It stays null until the first onWalletSuccess, and each reader below
     * checks for null before using it.
     */
    private WalletBean walletBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.menu_wallet));
        tvRight.setText(R.string.left_money_details);
        tvRight.setVisibility(View.VISIBLE);

        // Each listener is the activity itself, so every tap lands in onClick and is told apart
        // there by view id.
        tvWalletExplain.setOnClickListener(this);
        linearWalletTicket.setOnClickListener(this);
        linearWalletDeposit.setOnClickListener(this);
        linearWalletRedEnvelopes.setOnClickListener(this);
        btnToRecharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        walletHelper = new WalletHelper(this,this);
        // Opens the bus subscription. It pairs with the unsubscribe in onDestroy.
        subscribexBus();
        // The launcher must put an int extra under "depositStatus"; the boxed value is cast
        // straight to int, with 0 meaning unpaid and 1 paid.
        depositStatus = (int) getIntent().getExtras().get("depositStatus");
        // Requests the wallet with the user id and token held in ServerApi; the reply arrives in
        // onWalletSuccess or in one of the two wallet error callbacks.
        walletHelper.getData(new UserInfoRequest(ServerApi.USER_ID,ServerApi.TOKEN));

    }
    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the switch below handles this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_wallet_explain:
                //余额详情
                leftDetails();
                break;
            case R.id.btn_to_recharge:
                //充值
                Bundle bundle = new Bundle();
                // If the wallet has not loaded yet, the recharge page opens with an empty bundle
                // that has no "balance" key.
                if (walletBean!=null){
                    bundle.putString("balance",String.valueOf(walletBean.getBalance()));
                }
                startActivity(RechargeActivity.class,bundle);
                break;
            case R.id.linear_wallet_ticket:
                //优惠券
                startActivity(MyTicketListActivity.class);
                break;
            case R.id.linear_wallet_deposit:
                // 退款&缴纳押金
                Bundle depositBundle = new Bundle();
                // A depositStatus of 0 opens the authentication page at page index 1 to pay the
                // deposit; any other value shows the refund confirmation instead.
                if (depositStatus==0){
                    depositBundle.putInt("pageIndex",1);
                    startActivity(AuthenticateActivity.class,depositBundle);//缴纳押金页面
                }else {
                    depositReturn();
                }
                break;
            case R.id.linear_wallet_red_envelopes:
                //我的红包
                startActivity(MyRedPacketActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_right:
                //余额明细
                startActivity(TouchBalanceActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirmation dialog. Cancel only closes it; return closes it and sends the refund
     * request, whose result is handled by the deposit callbacks below.
     */
    private void depositReturn() {
        View view = getLayoutInflater().inflate(R.layout.dialog_desposit_return, null);
        final EasyDialog show = new EasyDialog(this).setLayout(view)
                .setBackgroundColor(getResources().getColor( android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)//显示动画
                .setAnimationAlphaShow(700, 0.3f, 1.0f)//显示透明度动画
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)//隐藏透明度动画
                .setTouchOutsideDismiss(false)//外部消失
                .setCancelable(true)//返回键消失
                .setOutsideColor(getResources().getColor(R.color.base_masking_black))//外部蒙层颜色
                .show();

        TextView despositText = (TextView) view.findViewById(R.id.desposit_text);
        Button bgDespositReturn = (Button) view.findViewById(R.id.bg_desposit_return);
        Button bgDespositCancel = (Button) view.findViewById(R.id.bg_desposit_cancel);
        bgDespositCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        bgDespositReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                walletHelper.retuanDesposit(new UserInfoRequest(ServerApi.USER_ID,ServerApi.TOKEN));

            }
        });
    }

    /**
     * Shows how the balance splits into recharged money and gifted money. If walletBean is still
     * null, the two text views keep their layout text.
     */
    private void leftDetails() {
        View view = getLayoutInflater().inflate(R.layout.dialog_left_details, null);
        final EasyDialog show = new EasyDialog(this).setLayout(view)
                .setBackgroundColor(getResources().getColor( android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)//显示动画
                .setAnimationAlphaShow(700, 0.3f, 1.0f)//显示透明度动画
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)//隐藏透明度动画
                .setTouchOutsideDismiss(false)//外部消失
                .setCancelable(true)//返回键消失
                .setOutsideColor(getResources().getColor(R.color.base_masking_black))//外部蒙层颜色
                .show();
        //关闭
        ImageView iv_money_exit = (ImageView) view.findViewById(R.id.iv_money_exit);
        //充值剩余金额
        TextView tvRechargeMoney = (TextView) view.findViewById(R.id.tv_recharge_money);
        //活动赠送金额
        TextView tvSendMoney = (TextView) view.findViewById(R.id.tv_send_money);
        //好的
        Button btnLeftDetailsOk = (Button) view.findViewById(R.id.btn_left_details_ok);

        // Any exception thrown while reading or rounding the amounts is only printed, and the
        // dialog stays open with whatever text was already set.
        try {
            if (walletBean!=null){
                //充值剩余
                BigDecimal recharg = walletBean.getTotalCharegeBalance();//充值剩余
                // Rounds to two decimals, half up: 12.345 becomes 12.35, and a whole 3 becomes
                // 3.00.
                recharg = recharg.setScale(2,RoundingMode.HALF_UP);
                tvRechargeMoney.setText("充值剩余金额："+recharg.toString()+"元");
                //活动赠送
                BigDecimal give = walletBean.getTotalGiveBalance();//总赠送
                give = give.setScale(2,RoundingMode.HALF_UP);
                tvSendMoney.setText("活动赠送金额："+give.toString()+"元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The close icon and the OK button do the same thing: they only dismiss the dialog.
        iv_money_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        btnLeftDetailsOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

    }

    @Override
    public void onWalletSuccess(WalletBean walletBean) {
        // Cached so that later dialogs and bundles use the newest reply instead of the one from
        // the first load.
        this.walletBean=walletBean;
        set2UI(walletBean);
    }

    @Override
    public void onWalletError(Throwable error, String msg) {

        // A failed wallet request is shown to the user as a toast, while onWalletMeassage below
        // only logs.
        ToastUtils.showToast(getApplicationContext(),msg);
    }

    @Override
    public void onWalletMeassage(int errorCode, String msg) {
        LogUtils.e("get wallet info---errorCode："+errorCode+"-----msg"+msg);
    }

    @Override
    public void onDespositSuccess(Object object) {
        // A returned deposit counts as unpaid again, so the next tap on the deposit row opens the
        // payment flow instead of the refund dialog.
        depositStatus = 0;
        if (walletHelper!=null){
            walletHelper.getData(new UserInfoRequest(ServerApi.USER_ID,ServerApi.TOKEN));
        }
        Bundle bundle = new Bundle();
        // The amount comes from the cached walletBean, once the wallet has loaded. It holds the
        // deposit from before the refund unless the reload above has already answered.
        if (walletBean!=null){
            bundle.putString("deposit",walletBean.getDeposit().toString());
        }
        startActivity(DespositReturnActivity.class,bundle);
    }

    @Override
    public void onDespositError(Throwable error, String msg) {
        // Refund failures are only logged and no toast is shown, unlike onDespositMeassage.
        LogUtils.e("get wallet info---errorCode："+error+"-----msg"+msg);
    }

    @Override
    public void onDespositMeassage(int errorCode, String msg) {
        LogUtils.e("get wallet info---errorCode："+errorCode+"-----msg"+msg);
        ToastUtils.showToast(getApplicationContext(),msg);
    }

    /**
     * Balance and coupon count are shown as they come. The refund hint is added only when the
     * deposit's integer part is nonzero, so a deposit of 0.5 shows as "0.5元" with no hint.
     */
    private void set2UI(WalletBean data) {
        if (data!=null){
            tvWalletMoney.setText(String.valueOf(data.getBalance()));//余额
            tvCouponNum.setText(String.valueOf(data.getCouponCount())+"张");//优惠券
            if (data.getDeposit().intValue()!=0){//押金
                tvWalletDeposit.setText(data.getDeposit()+"元，押金退款");
            }else {
                tvWalletDeposit.setText(data.getDeposit()+"元");
            }

        }
    }


    /**
     * RxBus 监听
     */
    private void subscribexBus() {

        // Bus events are delivered on the main thread, so the handler can change depositStatus and
        // start requests on the same thread as the click and wallet callbacks.
        subscribe = RxBus.getInstance()
                .toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<MessageEvent>() {
                    @Override
                    public void onNext(MessageEvent messageEvent) {
                        // Tags other than the two recharge events are ignored.
                        switch (messageEvent.getTag()) {
                            case Constant.DESPOSIT_RECHARGE_OK:
                                //押金状态改为已交并刷新
                                depositStatus=1;
                                if (walletHelper!=null){
                                    walletHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
                                }

                                break;

                            case Constant.BALANCE_RECHARGE_OK:
                                //刷新钱包数据
                                if (walletHelper!=null){
                                    walletHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
                                }

                                break;
                        }
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery, so events posted after the activity is gone no longer change its
        // state or start requests.
        subscribe.unsubscribe();
    }
}
