/*
 * Runs the bike-unlock scanning screen. A decoded QR string is sent as a start request through
 * ScanQRCodeHelper, together with the user id, token and current position. The reply comes back in
 * one of two ways: as an error code, which leads to a toast, a confirm dialog or closing the
 * screen, or as an order whose log id is queried again and again until its status reports success
 * or failure. A light sensor, registered from onResume to onPause, can switch the flashlight on in
 * the dark, and the two toggle views switch it by hand. A non-cancelable loading dialog covers the
 * wait for the unlock result.
 */
package com.vallelor.mars.view.activity;

import android.graphics.drawable.Animatable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dashen.utils.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.michael.easydialog.EasyDialog;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.UseBikeOrder;
import com.vallelor.mars.common.network.model.UseBikeResult;
import com.vallelor.mars.common.network.model.WalletBean;
import com.vallelor.mars.common.network.request.UseBikeRequest;
import com.vallelor.mars.common.network.request.UseBikeReturnRequest;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.utils.ActivityManagerUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.ScanQRCodeHelper;
import com.vallelor.mars.presenter.WalletHelper;
import com.vallelor.mars.presenter.viewinter.ScanQRCodeView;
import com.vallelor.mars.presenter.viewinter.WalletView;

/**
 * Receives decode results as the QRCodeView delegate, and results from the two helpers through the
 * ScanQRCodeView and WalletView callbacks. Button clicks from the bound views and the toolbar's
 * right text are routed to the inherited onClick.
 */
public class ScanQRCodeActivity extends BaseActivity implements QRCodeView.Delegate, ScanQRCodeView, WalletView, SensorEventListener {

    @BindView(R.id.img_turn_light)
    RelativeLayout imgTurnLight;
    @BindView(R.id.tv_turn_light)
    TextView tvTurnLight;
    @BindView(R.id.img_input_num)
    RelativeLayout imgInputNum;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    @BindView(R.id.iv_turn_light)
    ImageView ivTurnLight;

    /**
     * Sends both the start request and the result queries; their outcomes come back through the
     * onUseStart and onReturn callbacks below.
     */
    private ScanQRCodeHelper scanQRCodeHelper;
    private WalletHelper walletHelper;
    QRCodeView mQRCodeView;
    private SensorManager mSensorManager;
    /**
     * Tracks whether the flashlight is on, so the toggle knows whether to close or open it; the
     * light-sensor path also sets it to true.
     */
    public boolean isOpen = false;
    /**
     * The last decoded string, kept so the far-distance confirmation can resend the same code.
     */
    private String url;
    private EasyDialog loadingDialog;
    /**
     * Log id of the started order; every result query is built from it.
     */
    private String logId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.scan_open));
        tvRight.setText(getString(R.string.scan_help));
        tvRight.setVisibility(View.VISIBLE);
        // The view in the layout is a ZXingView, but it is held through the QRCodeView type.
        mQRCodeView =(ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        imgTurnLight.setOnClickListener(this);
        tvTurnLight.setOnClickListener(this);
        imgInputNum.setOnClickListener(this);
        tvInputNum.setOnClickListener(this);

        // Decoding starts 1000 ms after this call; onRestart repeats the call because
        // onScanQRCodeSuccess stops spotting.
        mQRCodeView.startSpotDelay(1000);

    }

    @Override
    protected void initData() {
        scanQRCodeHelper = new ScanQRCodeHelper(this,this);
        walletHelper = new WalletHelper(this,this);
        // This manager is used in onResume, onPause, onStop and the flashlight toggle.
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_input_num:
            case R.id.tv_input_num:
                startActivity(InputCarNOActivity.class);
                break;
            case R.id.img_turn_light:
            case R.id.tv_turn_light:
                /** 手动设置闪光灯 **/
                if (mSensorManager != null) {
                    // Unregistering stops the light sensor from turning the flashlight back on
                    // against a manual choice; onResume registers it again.
                    mSensorManager.unregisterListener(this);
                }
                try {
                    // The branch taken depends only on isOpen. For example, if the sensor has
                    // turned the light on, isOpen is true, so the next tap closes it.
                    if (!isOpen) {
                        // isOpen and the icon change only after the flashlight call returns, so a
                        // throwing call leaves both as they were.
                        mQRCodeView.openFlashlight();
                        ivTurnLight.setImageResource(R.mipmap.scan_shine_pressed_button);
                        isOpen = true;
                    } else {
                        mQRCodeView.closeFlashlight();
                        ivTurnLight.setImageResource(R.mipmap.scan_shine_normal_button);
                        isOpen = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_right:
                // Opens the help dialog, whose two controls only dismiss it.
                dialog("开锁帮助","七彩单车把和车锁处均贴有二维码，只需用手机扫描即可自动开锁");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs from onStart until onStop stops it.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the toggle state on coming back, so the next tap tries to open the flashlight.
        isOpen = false;
        if (mQRCodeView != null) {
            mQRCodeView.startSpotDelay(1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME delivers light readings often, so dark conditions are noticed quickly
        // in onSensorChanged.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        // Stops light events while the screen is not in the foreground.
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mSensorManager.unregisterListener(this);
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A single 200 ms pulse marks a successful decode.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.i("scan_qrcode------->result:" + result);
        vibrate();
        // Saved so that the case-3 confirmation can resend the same code with the confirm flag
        // set.
        url = result;
        // The "0" in this request marks a first attempt; the confirmed resend in the dialog passes
        // "1" instead.
        scanQRCodeHelper.getData(new UseBikeRequest(ServerApi.USER_ID,result,null,Constant.CURRENT_LAT,Constant.CURRENT_LNG,"0",ServerApi.TOKEN));
        // Stops decoding so that no second result fires another start request while this one is
        // pending.
        mQRCodeView.stopSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.e("scan_qrcode-------打开相机出错");
        ToastUtils.showToast(getApplicationContext(),"打开相机失败，请检查设置");
    }

    @Override
    public void onUseStartSuccess(final UseBikeOrder useBikeOrder) {
        // The log id becomes the key for each later result query; runOnUiThread shows the dialog
        // on the main thread whichever thread delivers this callback.
        logId = useBikeOrder.getLogId();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialogShow();
            }
        });
        // First result query; onReturnSuccess keeps repeating it while the status says "1".
        scanQRCodeHelper.getDataReturn(new UseBikeReturnRequest(logId,ServerApi.USER_ID,ServerApi.TOKEN));
    }

    @Override
    public void onUseStartError(Throwable error, String msg) {
        // The repeat after the distance prompt shows the loading dialog before it is sent.
        loadingDialogDismiss();
    }

    @Override
    public void onUseStartMeassage(int errorCode, String msg) {
        // Each code chooses a reaction. 0 does nothing. 3, 5, 8 and 9 open a confirm dialog whose
        // action depends on the code. 10 and 11 show the message and close this screen. Any other
        // code just shows the server message.
        switch (errorCode){
            case 0:
                break;
            case 1:
            case 2:
            case 4:
            case 6:
            case 7:
                ToastUtils.showToast(getApplicationContext(),msg);
                break;
            case 3:
                dialog(errorCode,"此车辆离您1公里外，请确定要开车吗？","取消","确定");
                break;
            case 5:
                dialog(errorCode,"很抱歉，此车有故障,","取消","吐槽");
                break;
            case 8:
                dialog(errorCode,"您还没缴纳押金，请先缴纳押金","取消","去缴纳");
                break;
            case 9:
                dialog(errorCode,"您的钱包里没有余额，请充值","取消","充值");
                break;
            case 10:
            case 11:
                ToastUtils.showToast(getApplicationContext(),msg);
                // Closes this screen both through the tracked activity list and directly with
                // finish.
                ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
                finish();
                break;
                default:
                    ToastUtils.showToast(getApplicationContext(),msg);
                    break;
        }
    }

    @Override
    public void onReturnSuccess(UseBikeResult useBikeResult) {
        // Status "1" sends the same query again with the same logId. Status "2" reports the unlock
        // to other screens over RxBus with UNLOCK_SUCCESS and closes. Status "3" shows a failure
        // toast and closes.
        switch (useBikeResult.getStatus()){
            case "1":
                scanQRCodeHelper.getDataReturn(new UseBikeReturnRequest(logId,ServerApi.USER_ID,ServerApi.TOKEN));
                break;
            case "2":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialogDismiss();
                    }
                });
                RxBus.getInstance().post(new MessageEvent(Constant.UNLOCK_SUCCESS,null));
                finish();
                break;
            case "3":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialogDismiss();
                    }
                });
                ToastUtils.showToast(getApplicationContext(),"开锁失败");
                finish();
                break;
        }
    }

    @Override
    public void onReturnError(Throwable error, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialogDismiss();
            }
        });
        // Shows the server message and leaves the scanner on any query error.
        ToastUtils.showToast(getApplicationContext(),msg);
        finish();
    }

    @Override
    public void onReturnMeassage(int errorCode, String msg) {

    }

    @Override
    public void onWalletSuccess(WalletBean walletBean) {
        Bundle bundle = new Bundle();
        if(walletBean != null){
            // The balance is passed as a string under "balance" only when a bean came back; the
            // recharge page opens either way.
            bundle.putString("balance",String.valueOf(walletBean.getBalance()));
        }
        startActivity(RechargeActivity.class,bundle);
        // Closes both the manual-number screen and this one after opening the recharge page.
        ActivityManagerUtils.getInstance().killActivity(InputCarNOActivity.class);
        ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
    }

    @Override
    public void onWalletError(Throwable error, String msg) {
        // Shows a fixed low-balance message and ignores the server's msg.
        ToastUtils.showToast(getApplicationContext(),"余额不足，请充值");
    }

    @Override
    public void onWalletMeassage(int errorCode, String msg) {

    }

    @Override
    public void onDespositSuccess(Object object) {

    }

    @Override
    public void onDespositError(Throwable error, String msg) {

    }

    @Override
    public void onDespositMeassage(int errorCode, String msg) {

    }

    /**
     * Shows the help dialog from the dialog_scan_help layout; both the close icon and the OK
     * button only dismiss it.
     */
    private void dialog(String title,String content){
        View view = getLayoutInflater().inflate(R.layout.dialog_scan_help, null);
        final EasyDialog show = new EasyDialog(this).setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.base_masking_black)).show();

        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_content);
        ImageView ivHelpClose = (ImageView) view.findViewById(R.id.iv_help_close);
        Button btnHelpOk = (Button) view.findViewById(R.id.btn_help_ok);
        tvTitle.setText(title);
        tvContent.setText(content);
        ivHelpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        btnHelpOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

    }

    /**
     * Confirm dialog for a start error code. The code is captured in final so that each button's
     * listener can choose its action from it.
     */
    private void dialog(final int errorCode,String title,String cancel,String submit){
        View view = getLayoutInflater().inflate(R.layout.use_bike_dialog, null);
        final EasyDialog show = new EasyDialog(this).setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.base_masking_black)).show();

        TextView despositText = (TextView) view.findViewById(R.id.desposit_text);
        Button bgDespositReturn = (Button) view.findViewById(R.id.bg_desposit_return);
        Button bgDespositCancel = (Button) view.findViewById(R.id.bg_desposit_cancel);

        despositText.setText(title);
        // The view named bg_desposit_return carries the cancel label, and bg_desposit_cancel
        // carries the submit label and runs the action.
        bgDespositReturn.setText(cancel);
        bgDespositCancel.setText(submit);

        bgDespositCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                // 8 opens AuthenticateActivity at pageIndex 1. 9 loads the wallet first, and
                // onWalletSuccess then opens the recharge page. 5 opens QuestionSubmitActivity. 3
                // resends the start request.
                switch (errorCode){
                    case 8:
                        Bundle bundle = new Bundle();
                        bundle.putInt("pageIndex",1);
                        startActivity(AuthenticateActivity.class,bundle);
                        ActivityManagerUtils.getInstance().killActivity(InputCarNOActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
                        break;
                    case 9:
                        walletHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
                        break;
                    case 5:
                        Bundle bundleBreakage = new Bundle();
                        bundleBreakage.putString("bicycleNo", "");
                        startActivity(QuestionSubmitActivity.class,bundleBreakage);
                        ActivityManagerUtils.getInstance().killActivity(InputCarNOActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
                        break;
                    case 3:
                        // The loading dialog shown here is closed by onUseStartError if the resend
                        // fails, or by the result handlers once the unlock flow ends.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialogShow();
                            }
                        });
                        // Resends the saved url with the confirm flag "1", so the request carries
                        // the user's confirmation to go ahead after the distance prompt.
                        scanQRCodeHelper.getData(new UseBikeRequest(ServerApi.USER_ID,url,null,Constant.CURRENT_LAT,Constant.CURRENT_LNG,"1",ServerApi.TOKEN));
                        break;
                }
            }
        });

        bgDespositReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                // Cancelling the deposit (8) or balance (9) prompt leaves the scanner; for 5 and 3
                // only the dialog closes.
                switch (errorCode){
                    case 8:
                    case 9:
                        finish();
                        break;
                    case 5:
                        break;
                    case 3:
                        break;
                }
            }
        });
    }

    private void loadingDialogShow(){
        View view = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        SimpleDraweeView openLoading = (SimpleDraweeView) view.findViewById(R.id.open_loading);
        DraweeController animatedController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri("res:///" + R.drawable.unlock_loading)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {}
                }).build();
        openLoading.setController(animatedController);

        // Neither back nor an outside touch closes this dialog, so only loadingDialogDismiss can
        // end it. Each call replaces the field, so the dialog shown before is closed first.
        loadingDialogDismiss();
        loadingDialog = new EasyDialog(this).setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setCancelable(false)
                .setOutsideColor(getResources().getColor(R.color.base_masking_black)).show();
    }

    /**
     * Safe to call before any dialog exists; it does nothing while loadingDialog is still null.
     */
    private void loadingDialogDismiss(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_LIGHT, values[0] is the ambient light level in lux.
        float[] values = event.values;
        int sensorType = event.sensor.getType();
        switch (sensorType) {
            case Sensor.TYPE_LIGHT:
                try {
                    // Below 10 lux the flashlight is switched on; nothing here ever switches it
                    // off. isOpen and the icon are set so the next tap on the toggle closes it.
                    if (values[0] < 10) {
                        if (mQRCodeView != null) {
                            mQRCodeView.openFlashlight();
                            ivTurnLight.setImageResource(R.mipmap.scan_shine_pressed_button);
                            isOpen = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
