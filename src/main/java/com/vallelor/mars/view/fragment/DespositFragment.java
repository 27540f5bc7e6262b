/*
 * Shows the user's deposit amount and lets them pay it by one of two methods. initData asks
 * DepositHelper for the deposit using the current coordinates, or the BEIJING fallback, and
 * DepositHelper answers through the DespositView callbacks on this fragment. The fetched
 * DespositBean gates the submit button, and rechargeSelect, kept in step with the radio group,
 * chooses between aliPay and wechatPay. A successful order reply is handed to PayUtils; on the ali
 * path the outcome comes back as a message to mHandler, which posts DESPOSIT_RECHARGE_OK on RxBus
 * for status 9000.
 */
package com.vallelor.mars.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseFragment;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.AliPayBean;
import com.vallelor.mars.common.network.model.DespositBean;
import com.vallelor.mars.common.network.model.WXMap;
import com.vallelor.mars.common.network.request.DespositRechargeRequest;
import com.vallelor.mars.common.network.request.GetDespositRequest;
import com.vallelor.mars.common.utils.PayResult;
import com.vallelor.mars.common.utils.PayUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.DepositHelper;
import com.vallelor.mars.presenter.viewinter.DespositView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class DespositFragment extends BaseFragment implements DespositView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.desposit_value)
    TextView despositValue;
    @BindView(R.id.rl_recharge_ali)
    RelativeLayout rlRechargeAli;
    @BindView(R.id.rl_recharge_wechat)
    RelativeLayout rlRechargeWechat;
    @BindView(R.id.radio_ali)
    RadioButton radioAli;
    @BindView(R.id.radio_wechat)
    RadioButton radioWechat;
    @BindView(R.id.recharge_type)
    RadioGroup rechargeType;
    @BindView(R.id.btn_desposit_submit)
    Button btnDespositSubmit;

    private String mArgument;

    private DepositHelper depositHelper;

    Unbinder unbinder;

    /**
     * 1 selects the ali path and 2 the wechat path, matching onCheckedChanged; if the radio
     * selection never changes it stays 1, and submit then takes the ali path.
     */
    private int rechargeSelect = 1;

    //押金数据
    private DespositBean despositBean;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_desposit;
    }

    public static DespositFragment newInstance(String argument) {
        DespositFragment fragment = new DespositFragment();
        Bundle bdl = new Bundle();
        bdl.putString("mArgument", argument);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgument = getArguments().getString("mArgument");
    }

    @Override
    protected void initView() {
        initListener();
    }

    private void initListener() {
        btnDespositSubmit.setOnClickListener(this);
        rlRechargeAli.setOnClickListener(this);
        rlRechargeWechat.setOnClickListener(this);
        rechargeType.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        depositHelper = new DepositHelper(activity, this);
        // Each coordinate falls back to BEIJING on its own when its current value is empty, so a
        // set latitude can be sent with the fallback longitude.
        depositHelper.getDesposit(new GetDespositRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                !TextUtils.isEmpty(Constant.CURRENT_LAT) ? Constant.CURRENT_LAT : String.valueOf(Constant.BEIJING.latitude),
                !TextUtils.isEmpty(Constant.CURRENT_LNG) ? Constant.CURRENT_LNG : String.valueOf(Constant.BEIJING.longitude)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Any other id leaves the earlier choice in place.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.radio_ali:
                rechargeSelect = 1;
                break;
            case R.id.radio_wechat:
                rechargeSelect = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping a whole row checks its radio button, which fires onCheckedChanged and so
            // updates rechargeSelect; the click handler never sets it directly.
            case R.id.rl_recharge_ali:
                radioAli.setChecked(true);
                break;

            case R.id.rl_recharge_wechat:
                radioWechat.setChecked(true);
                break;

            case R.id.btn_desposit_submit:
                // A tap before the deposit has loaded, or after a null result, is ignored without
                // a message.
                if (despositBean != null) {
                    switch (rechargeSelect) {
                        case 1:
                            // The amount sent is String.valueOf of the fetched price, the same
                            // value shown in despositValue.
                            depositHelper.aliPay(new DespositRechargeRequest(ServerApi.USER_ID, String.valueOf(despositBean.getPrice()), ServerApi.TOKEN));
                            break;

                        case 2:
                            // The package check runs before any order request, so if it fails,
                            // only a toast appears and nothing is sent.
                            if (isWeixinAvilible(activity)) {

                                depositHelper.wechatPay(new DespositRechargeRequest(ServerApi.USER_ID, String.valueOf(despositBean.getPrice()), ServerApi.TOKEN));
                            } else {
                                ToastUtils.showToast(activity.getApplicationContext(), "无法使用微信支付");
                            }
                            break;

                        default:
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDepositSuccess(DespositBean despositBean) {
        // Stored even when null, which clears an earlier result and makes submit inert again,
        // while the label keeps its old text.
        this.despositBean = despositBean;
        if (despositBean != null) {
            despositValue.setText("¥" + despositBean.getPrice().toString());
        }
    }

    @Override
    public void onDepositError(Throwable error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }

    @Override
    public void onDepositMeassage(int errorCode, String msg) {
        LogUtils.e("---errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void aliPayDespositSuccess(AliPayBean aliPayBean) {
        if (aliPayBean != null) {
            // mHandler is passed so the payment result comes back as a message; it was created
            // with the Looper of the thread that built this fragment, and handleMessage runs on
            // that thread.
            PayUtils.getPayUtils().aliPay(activity, aliPayBean.getResult(), mHandler);
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "获取订单数据失败，请稍后重试");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.SDK_PAY_FLAG:
                    // msg.obj is cast unchecked to a Map of strings, so any other object there
                    // throws ClassCastException; messages whose what is not SDK_PAY_FLAG are
                    // ignored.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(activity.getApplicationContext(), "支付成功");
                        MobclickAgent.onEvent(activity, "click_desposit");
                        RxBus.getInstance().post(new MessageEvent(Constant.DESPOSIT_RECHARGE_OK, null));
                    } else {
                        // Only 9000 counts as paid; 6001 gets the cancel toast, and every other
                        // status, null included, gets the failure toast.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showToast(activity.getApplicationContext(), "取消支付");
                        } else {
                            ToastUtils.showToast(activity.getApplicationContext(), "支付失败");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void aliPayDespositError(Throwable error, String msg) {

    }

    @Override
    public void aliPayDespositMeassage(int errorCode, String msg) {
        LogUtils.e("---errorCode：" + errorCode + "-----msg" + msg);
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }

    @Override
    public void wechatDespositSuccess(WXMap wxMap) {
        if (wxMap != null) {
            // No handler is given here, so on this path the fragment gets no result message,
            // unlike the ali path; PayUtils receives the tag "desposit".
            PayUtils.wxPay(activity, wxMap, "desposit");
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "获取订单数据失败，请稍后重试");
        }
    }

    @Override
    public void wechatDespositError(Throwable error, String msg) {

    }

    @Override
    public void wechatDespositMeassage(int errorCode, String msg) {
        LogUtils.e("---errorCode：" + errorCode + "-----msg" + msg);
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }

    /**
     * Scans every installed package for an exact name match and returns at the first hit; a null
     * list from the package manager gives false.
     */
    public boolean isWeixinAvilible(Context context) {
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
