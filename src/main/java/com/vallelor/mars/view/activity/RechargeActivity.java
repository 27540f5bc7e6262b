/*
 * Runs the balance top-up screen. It shows the balance passed in the intent, loads a grid of
 * top-up amounts through RechargeHelper, and pays through one of two channels picked by a radio
 * group. RechargeHelper reports back through the RechargeView callbacks: onRechargeSuccess fills
 * the grid and preselects the first amount, and onAliSuccess and onWechatSuccess hand the server's
 * order data to PayUtils. rechargeSelect and rechargeSelectTypeBean are written by the radio and
 * grid listeners and read when submit is tapped. The Ali result comes back to mHandler, which
 * shows a toast and, on success, posts an RxBus event and closes the screen.
 */
package com.vallelor.mars.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.AliPayBean;
import com.vallelor.mars.common.network.model.RechargeSelectTypeBean;
import com.vallelor.mars.common.network.model.WXMap;
import com.vallelor.mars.common.network.request.RechargePayRequest;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.utils.ActivityManagerUtils;
import com.vallelor.mars.common.utils.PayResult;
import com.vallelor.mars.common.utils.PayUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.RechargeHelper;
import com.vallelor.mars.presenter.viewinter.RechargeView;
import com.vallelor.mars.view.adapter.RechargeTypeListAdapter;
import com.vallelor.mars.view.ui.GridViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners set in initListener pass `this` to setOnClickListener, so BaseActivity must
 * implement View.OnClickListener, and onClick below overrides it.
 */
public class RechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, RechargeView {


    @BindView(R.id.tv_recharge_left)
    TextView tvRechargeLeft;
    @BindView(R.id.grid_recharge_select)
    GridViewForScrollView gridRechargeSelect;
    @BindView(R.id.rl_recharge_ali)
    RelativeLayout rlRechargeAli;
    @BindView(R.id.rl_recharge_wechat)
    RelativeLayout rlRechargeWechat;
    @BindView(R.id.tv_recharge_rules)
    TextView tvRechargeRules;
    @BindView(R.id.btn_recharge_submit)
    Button btnRechargeSubmit;
    @BindView(R.id.radio_ali)
    RadioButton radioAli;
    @BindView(R.id.radio_wechat)
    RadioButton radioWechat;
    @BindView(R.id.recharge_type)
    RadioGroup rechargeType;
    private RechargeTypeListAdapter rechargeTypeListAdapter;
    private List<RechargeSelectTypeBean> dataList;
    private RechargeHelper rechargeHelper;
    /**
     * Only 1 and 2 are handled on submit. onCheckedChanged writes them, and the radio that starts
     * checked in the layout is not read here, so it must match this starting value.
     */
    private int rechargeSelect = 1;//默认支付宝支付
    /**
     * Stays null until the amount list loads or a cell is tapped. Submit does nothing while it is
     * null.
     */
    private RechargeSelectTypeBean rechargeSelectTypeBean;//选择的类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }


    @Override
    protected void initView() {
        initToolBar(getString(R.string.wallet_recharge));
        initListener();
    }

    /**
     * The two RelativeLayout rows only check their radio button, and that radio change reaches
     * onCheckedChanged, so tapping a row and tapping a radio set the same state.
     */
    private void initListener() {
        rlRechargeAli.setOnClickListener(this);
        rlRechargeWechat.setOnClickListener(this);
        rechargeType.setOnCheckedChangeListener(this);
        gridRechargeSelect.setOnItemClickListener(this);
        btnRechargeSubmit.setOnClickListener(this);
        tvRechargeRules.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        rechargeHelper = new RechargeHelper(this, this);

        // Reads the "balance" extra as a String. A null or empty value shows "0.00" instead.
        String balance = (String) getIntent().getExtras().get("balance");

        if (!TextUtils.isEmpty(balance)) {
            tvRechargeLeft.setText("我的余额：" + balance + "元");

        } else {
            tvRechargeLeft.setText("我的余额：0.00元");
        }
        // The grid gets an adapter over an empty list right away. The request's result later
        // replaces both this reference and the adapter data in onRechargeSuccess.
        dataList = new ArrayList<>();

        rechargeTypeListAdapter = new RechargeTypeListAdapter(this, dataList);
        gridRechargeSelect.setAdapter(rechargeTypeListAdapter);
        // The reply arrives asynchronously in onRechargeSuccess, onRechargeError or
        // onRechargeMeassage.
        rechargeHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other id leaves rechargeSelect as it was.
        switch (checkedId) {
            case R.id.radio_ali:
                rechargeSelect = 1;//支付宝
                break;
            case R.id.radio_wechat:
                rechargeSelect = 2;//微信
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.SDK_PAY_FLAG://支付宝
                    // msg.obj is cast unchecked to a map of result fields. The code treats status
                    // "9000" as success, "6001" as cancel, and anything else as failure.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务器端的异步通知。
                        ToastUtils.showToast(getApplicationContext(), "支付成功");
                        //发送消息
                        RxBus.getInstance().post(new MessageEvent(Constant.BALANCE_RECHARGE_OK, null));
                        // The success event is posted first and the screen is closed afterwards,
                        // so subscribers are notified even though this activity is finishing.
                        ActivityManagerUtils.getInstance().killActivity(RechargeActivity.class);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showToast(getApplicationContext(), "取消支付");
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_recharge_ali://支付宝
                radioAli.setChecked(true);
                break;
            case R.id.rl_recharge_wechat://微信
                radioWechat.setChecked(true);
                break;
            case R.id.tv_recharge_rules://充值协议

                // Math.random() * 100 cast to int gives 0 to 99. That number is appended after
                // "?&", so the agreement URL usually differs from one tap to the next.
                int randomNum = (int) (Math.random() * 100);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://api.service.example" + ServerApi.Api.RECHARGE_AGREEMENT + "?&" + randomNum);
                bundle.putString("title", "充值协议");
                startActivity(WebViewActivity.class, bundle);

                break;
            case R.id.btn_recharge_submit://提交支付
                // With no amount chosen, the tap is ignored: no pay request is made and no
                // analytics event is sent.
                if (rechargeSelectTypeBean != null) {
                    switch (rechargeSelect) {
                        case 1://支付宝
                            rechargeHelper.aliPay(new RechargePayRequest(ServerApi.USER_ID, String.valueOf(rechargeSelectTypeBean.getChargeTypeId()), ServerApi.TOKEN));
                            break;
                        case 2://微信
                            // The second channel is requested only when isWeixinAvilible finds the
                            // package. Otherwise the user only sees a toast.
                            if (isWeixinAvilible(this)) {
                                rechargeHelper.wechatPay(new RechargePayRequest(ServerApi.USER_ID, String.valueOf(rechargeSelectTypeBean.getChargeTypeId()), ServerApi.TOKEN));
                            } else {
                                ToastUtils.showToast(getApplicationContext(),"无法使用微信支付");
                            }
                            break;
                    }
                    // Runs after either branch, including when the install check fails. It logs
                    // the chosen bean's payBalance as "money" under the submit event.
                    HashMap<String, String> map = new HashMap();
                    String content = String.valueOf(rechargeSelectTypeBean.getPayBalance());
                    map.put("money", content);
                    MobclickAgent.onEvent(this, "click_recharge_submit", map);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Resets every child the grid currently holds to the unselected background and colour, and
        // tags each one true.
        for (int i= 0;i<gridRechargeSelect.getChildCount();i++) {
            View chaidView = gridRechargeSelect.getChildAt(i);
            RechargeTypeListAdapter.ViewHolder viewHolder = (RechargeTypeListAdapter.ViewHolder) chaidView.getTag();
            viewHolder.rechargeSelectType.setTag(true);
            viewHolder.rechargeSelectType.setBackgroundResource(R.drawable.rectangle_shape);
            viewHolder.rechargeSelectType.setTextColor(getResources().getColor(R.color.color_text_important));
        }
        // Uses the ViewHolder stored as the cell's tag to reach the tapped cell's text view.
        View chaidView = gridRechargeSelect.getChildAt(position);


        RechargeTypeListAdapter.ViewHolder viewHolder = (RechargeTypeListAdapter.ViewHolder) chaidView.getTag();
        if (!(Boolean) viewHolder.rechargeSelectType.getTag()) {
            viewHolder.rechargeSelectType.setBackgroundResource(R.drawable.rectangle_shape);
            viewHolder.rechargeSelectType.setTextColor(getResources().getColor(R.color.color_text_important));
            viewHolder.rechargeSelectType.setTag(true);
        } else {
            // Highlights the tapped cell, tags it false, and records dataList.get(position) as the
            // amount that submit will pay for.
            viewHolder.rechargeSelectType.setBackgroundResource(R.drawable.rectangle_shape_button);
            viewHolder.rechargeSelectType.setTextColor(getResources().getColor(R.color.color_white));
            viewHolder.rechargeSelectType.setTag(false);
            rechargeSelectTypeBean = dataList.get(position);

            HashMap<String, String> map = new HashMap();
            String content = String.valueOf(rechargeSelectTypeBean.getPayBalance());
            map.put("money", content);
            MobclickAgent.onEvent(this, "click_recharge_type", map);

        }
    }


    @Override
    public void onRechargeSuccess(ArrayList<RechargeSelectTypeBean> rechargeSelectTypeList) {
        // Replaces the list reference so that dataList.get(position) in onItemClick reads the same
        // list the adapter shows.
        dataList = rechargeSelectTypeList;
        rechargeTypeListAdapter.setData(rechargeSelectTypeList);
        if (rechargeSelectTypeList != null && rechargeSelectTypeList.size() > 0) {
            // Preselects the first amount so that submit works without a tap. The grid highlight
            // is not changed here.
            rechargeSelectTypeBean = rechargeSelectTypeList.get(0);
        }
    }

    @Override
    public void onRechargeError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onRechargeMeassage(int errorCode, String msg) {
        LogUtils.e("---errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void onAliSuccess(AliPayBean aliPayBean) {
        // A null bean means no order string exists, so the user gets a retry toast and no payment
        // starts. Otherwise the order result is passed to the pay SDK along with mHandler.
        if (aliPayBean != null) {
            //支付宝支付
            PayUtils.getPayUtils().aliPay(RechargeActivity.this, aliPayBean.getResult(), mHandler);
        } else {
            ToastUtils.showToast(getApplicationContext(), "充值失败，请稍后重试");
        }


    }

    @Override
    public void onAliError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onAliMeassage(int errorCode, String msg) {

        LogUtils.e("---errorCode：" + errorCode + "-----msg" + msg);
    }


    @Override
    public void onWechatSuccess(WXMap wxMap) {
        // A null map shows the retry toast. Otherwise the map goes to PayUtils.wxPay with the tag
        // "balance", and this class receives no result from it.
        if (wxMap != null) {
            //微信支付
            PayUtils.wxPay(RechargeActivity.this, wxMap, "balance");
        } else {
            ToastUtils.showToast(getApplicationContext(), "充值失败，请稍后重试");
        }

    }

    @Override
    public void onWechatError(Throwable error, String msg) {

    }

    @Override
    public void onWechatMeassage(int errorCode, String msg) {
        LogUtils.e("---errorCode：" + errorCode + "-----msg" + msg);
        ToastUtils.showToast(getApplicationContext(), msg);
    }


    /**
     * 判断是否安装微信
     */
    public boolean isWeixinAvilible(Context context) {
        // Scans every installed package name for the literal package. It returns false when the
        // list is null or nothing matches.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
