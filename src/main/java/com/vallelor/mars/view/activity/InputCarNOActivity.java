/*
 * Collects an eight-character bike number through eight single-character boxes and uses it to
 * start an unlock. One text watcher, key listener and click listener are shared by all boxes;
 * together they keep focus on the first empty box, and each text change rebuilds carNo and
 * restyles the submit button. Submitting sends a start request through scanQRCodeHelper. On
 * success the activity stores logId, shows a loading dialog and keeps sending return requests
 * until the status reports unlocked or failed. Server message codes open prompts that can resend
 * the start request, open another screen, or fetch the wallet before opening the recharge screen.
 */
package com.vallelor.mars.view.activity;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.vallelor.mars.common.flashlight.CameraManager;
import com.vallelor.mars.common.flashlight.IFlashControl;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌输入界面
 */
public class InputCarNOActivity extends BaseActivity implements IFlashControl, ScanQRCodeView, WalletView, TextWatcher {

    @BindView(R.id.input_btn_light)
    ImageView inputBtnLight;
    @BindView(R.id.btn_input_no_submit)
    Button btnInputNoSubmit;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.et_pwd3)
    EditText etPwd3;
    @BindView(R.id.et_pwd4)
    EditText etPwd4;
    @BindView(R.id.et_pwd5)
    EditText etPwd5;
    @BindView(R.id.et_pwd6)
    EditText etPwd6;
    @BindView(R.id.et_pwd7)
    EditText etPwd7;
    @BindView(R.id.et_pwd8)
    EditText etPwd8;
    /**
     * Whether the flashlight was last switched on from this screen; the light button chooses open
     * or close from it and flips it after each call.
     */
    public boolean isOpen = false;
    private ScanQRCodeHelper scanQRCodeHelper;
    /**
     * Concatenation of the trimmed box texts, rebuilt by judgeInputLength on every text change;
     * only an 8-character value is sent.
     */
    private String carNo;
    private WalletHelper walletHelper;
    private EasyDialog loadingDialog;
    /**
     * Order id from a successful start, reused by every return request while the unlock is polled.
     */
    private String logId;
    /**
     * Index 0 to 7 of the only box allowed to take focus; testcursorPosition sets it to the number
     * of filled boxes counted from the first, capped at 7.
     */
    public int cursorPosition=0;
    /**
     * Boxes in input order; cursorPosition and every index used below refer to this order.
     */
    private List<EditText> et_group;
    private InputMethodManager imm;
    /**
     * Blocks a second start request before the first is answered; cleared on submit, set again on
     * start success, on start error, or when an incomplete number is submitted.
     */
    private boolean clickFlag = true;
    private View.OnKeyListener onKeyListener;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_car_no;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.inpt_car_no));
        tvRight.setText(getString(R.string.scan_help));
        tvRight.setVisibility(View.VISIBLE);

        inputBtnLight.setOnClickListener(this);
        btnInputNoSubmit.setOnClickListener(this);

        // Must be filled before setListener and testcursorPosition run, because both iterate it.
        et_group = new ArrayList<EditText>();
        et_group.add(etPwd1);
        et_group.add(etPwd2);
        et_group.add(etPwd3);
        et_group.add(etPwd4);
        et_group.add(etPwd5);
        et_group.add(etPwd6);
        et_group.add(etPwd7);
        et_group.add(etPwd8);
        //获取焦点监听
        setListener();
        // All boxes are empty here, so this focuses the first box and locks the others.
        testcursorPosition();

        // Paired with CameraManager.release on both back paths and in onDestroy.
        CameraManager.initCamera();
        // Fresco has to be initialized before loadingDialogShow calls
        // Fresco.newDraweeControllerBuilder.
        Fresco.initialize(this);
    }

    @Override
    protected void initData() {
        // The activity is passed twice: as the context and as the ScanQRCodeView or WalletView
        // whose callbacks are implemented below.
        scanQRCodeHelper = new ScanQRCodeHelper(this, this);
        walletHelper = new WalletHelper(this, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //关闭
            case R.id.iv_back:
                // The flash is closed and the camera released at once, but finish runs only after
                // a 500 ms delay.
                closeFlash();
                CameraManager.release();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
                break;
            //说明
            case R.id.tv_right:
                // Help text for this screen: the user types the number shown on the bike body to
                // unlock it.
                dialog("开锁帮助", "请输入车身上车牌号码，即可解锁车辆");

                break;
            //闪光灯
            case R.id.input_btn_light:
                // isOpen is flipped even when the CameraManager call throws, because both flash
                // methods swallow their exceptions.
                if (!isOpen) {
                    openFlash();
                    isOpen = true;
                } else {
                    closeFlash();
                    isOpen = false;
                }
                break;
            case R.id.btn_input_no_submit:
                // Only a full 8-character number is sent. clickFlag stays false until a start
                // callback resets it, so more taps while waiting send nothing.
                if (carNo != null && carNo.length() == 8) {
                    if (clickFlag)
                    {
                        clickFlag = false;
                        // The sixth argument "0" marks the first attempt; confirming the distance
                        // prompt for code 3 resends the same request with "1".
                        scanQRCodeHelper.getData(new UseBikeRequest(ServerApi.USER_ID, null, carNo, Constant.CURRENT_LAT, Constant
                                .CURRENT_LNG, "0", ServerApi.TOKEN));
                    }
                } else {
                    clickFlag = true;
                    ToastUtils.showToast(getApplicationContext(), "请输入正确的车牌编号");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key: only the first ACTION_DOWN (repeat count 0) releases the camera
        // and schedules finish after 300 ms, and repeats from a held key are swallowed without
        // action. Other keys go to the base class.
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0) {
                closeFlash();
                CameraManager.release();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },300);
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 关闭闪光灯
     */
    @Override
    public void closeFlash() {
        // Exceptions from CameraManager are printed and swallowed, so callers such as onDestroy
        // still go on to CameraManager.release.
        try {
            CameraManager.closeFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开闪光灯
     */
    @Override
    public void openFlash() {
        try {
            // As in closeFlash, a failure is only printed.
            CameraManager.openFlash(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also after an unlock, which closes this screen without the back path's release.
        closeFlash();
        CameraManager.release();
    }

    @Override
    public void onUseStartSuccess(UseBikeOrder useBikeOrder) {
        logId = useBikeOrder.getLogId();
        // The dialog is built on the UI thread. The return request goes out right after, and its
        // answer arrives in onReturnSuccess or onReturnError.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialogShow();
            }
        });
        // Reset here, so a new submit is possible while the unlock is still being polled.
        clickFlag = true;
        scanQRCodeHelper.getDataReturn(new UseBikeReturnRequest(logId, ServerApi.USER_ID, ServerApi.TOKEN));
    }

    @Override
    public void onUseStartError(Throwable t, String msg) {
        // The repeat after the distance prompt shows the loading dialog before it is sent.
        loadingDialogDismiss();
        clickFlag = true;
    }

    @Override
    public void onUseStartMeassage(int code, String msg) {
        // Codes 3, 5, 8 and 9 open a two-button prompt handled in dialog(int, ...); 10 and 11
        // close both this screen and the scan screen; 0 does nothing; any other code shows the
        // server text as a toast.
        switch (code) {
            case 0:
                break;
            case 3:
                dialog(code, "此车辆离您1公里外，请确定要开车吗？", "取消", "确定");
                break;
            case 1:
            case 2:
            case 4:
            case 6:
            case 7:
                ToastUtils.showToast(getApplicationContext(), msg);
                break;
            case 5:
                dialog(code, "很抱歉，此车有故障,", "取消", "吐槽");
                break;
            case 8:
                dialog(code, "您还没缴纳押金，请先缴纳押金", "取消", "去缴纳");
                break;
            case 9:
                dialog(code, "您的钱包里没有余额，请充值", "取消", "充值");
                break;
            case 10:
            case 11:
                ToastUtils.showToast(getApplicationContext(), msg);
                // The scan screen is closed through ActivityManagerUtils, and this screen with
                // finish.
                ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
                finish();
                break;
            default:
                ToastUtils.showToast(getApplicationContext(), msg);
                break;

        }
    }


    @Override
    public void onReturnSuccess(UseBikeResult useBikeResult) {
        // Status "1" is treated as still pending: the same return request is sent again at once,
        // with no delay, until another status arrives. "2" dismisses the loading dialog, posts
        // UNLOCK_SUCCESS on RxBus and closes this screen and the scan screen. "3" dismisses it and
        // closes this screen with a failure toast.
        switch (useBikeResult.getStatus())
        {
            case "1":
                scanQRCodeHelper.getDataReturn(new UseBikeReturnRequest(logId, ServerApi.USER_ID, ServerApi.TOKEN));
                break;
            case "2":
                //开锁成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialogDismiss();
                    }
                });
                // The event is posted before both screens close.
                RxBus.getInstance().post(new MessageEvent(Constant.UNLOCK_SUCCESS, null));
                ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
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
    public void onReturnError(Throwable t, String msg) {
        // A return error ends the flow: loading is closed, the server message shown and this
        // screen finished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialogDismiss();
            }
        });
        ToastUtils.showToast(getApplicationContext(), msg);
        finish();

    }

    @Override
    public void onReturnMeassage(int code, String msg) {

    }


    @Override
    public void onWalletSuccess(WalletBean walletBean) {
        Bundle bundle = new Bundle();
        // The balance is put in only when the wallet came back; otherwise RechargeActivity gets an
        // empty bundle.
        if (walletBean != null) {
            String areadyCharge = String.valueOf(walletBean.getBalance());
            bundle.putString("balance", areadyCharge);
        }
        startActivity(RechargeActivity.class, bundle);
        // Both entry screens are closed through ActivityManagerUtils after the recharge screen is
        // started.
        ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
        ActivityManagerUtils.getInstance().killActivity(InputCarNOActivity.class);
    }

    @Override
    public void onWalletError(Throwable t, String msg) {
        // Any wallet error is shown as a low-balance toast regardless of msg, and the screen stays
        // open.
        ToastUtils.showToast(getApplicationContext(), "余额不足，请充值");

    }

    @Override
    public void onWalletMeassage(int code, String msg) {

    }

    @Override
    public void onDespositSuccess(Object object) {

    }

    @Override
    public void onDespositError(Throwable t, String msg) {

    }

    @Override
    public void onDespositMeassage(int code, String msg) {

    }

    /**
     * 扫描二维码帮助弹框
     */
    private void dialog(String title, String content) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_scan_help, null);
        final EasyDialog dialog = new EasyDialog(this)
                .setLayout(contentView)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.base_masking_black))
                .show();

        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.dialog_content);
        ImageView ivHelpClose = (ImageView) contentView.findViewById(R.id.iv_help_close);
        Button btnHelpOk = (Button) contentView.findViewById(R.id.btn_help_ok);
        // The caller's title and text fill the shared help layout; the close icon and the OK
        // button both only dismiss it.
        tvTitle.setText(title);
        tvContent.setText(content);
        ivHelpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnHelpOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * 用车中的各种异常弹框
     */
    private void dialog(final int code, String title, String cancel, String submit) {

        View contentView = getLayoutInflater().inflate(R.layout.use_bike_dialog, null);
        final EasyDialog dialog = new EasyDialog(this)
                .setLayout(contentView)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.base_masking_black))
                .show();

        // The cancel label goes on bg_desposit_return and the submit label on bg_desposit_cancel,
        // whose listener runs the code-specific action.
        TextView despositText = (TextView) contentView.findViewById(R.id.desposit_text);
        Button bgDespositReturn = (Button) contentView.findViewById(R.id.bg_desposit_return);
        Button bgDespositCancel = (Button) contentView.findViewById(R.id.bg_desposit_cancel);
        despositText.setText(title);
        bgDespositReturn.setText(cancel);
        bgDespositCancel.setText(submit);
        bgDespositCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm actions by code: 3 resends the start with "1" after showing loading; 5
                // opens the complaint form with carNo as bicycleNo; 8 opens AuthenticateActivity
                // at pageIndex 1; 9 asks for the wallet and continues in onWalletSuccess or
                // onWalletError. Codes 5 and 8 close both entry screens.
                switch (code) {
                    case 3:
                        //距离较远，请确定要开吗
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialogShow();
                            }
                        });
                        scanQRCodeHelper.getData(new UseBikeRequest(ServerApi.USER_ID, null, carNo, Constant.CURRENT_LAT, Constant
                                .CURRENT_LNG, "1", ServerApi.TOKEN));
                        break;
                    case 5:
                        //吐槽
                        Bundle bundle = new Bundle();
                        bundle.putString("bicycleNo", carNo);
                        startActivity(QuestionSubmitActivity.class, bundle);
                        ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(InputCarNOActivity.class);
                        break;
                    case 8:
                        //去缴纳押金
                        Bundle bundleCharge = new Bundle();
                        bundleCharge.putInt("pageIndex", 1);
                        startActivity(AuthenticateActivity.class, bundleCharge);
                        ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(InputCarNOActivity.class);
                        break;
                    case 9:
                        //去充值
                        walletHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
                        break;
                }
            }
        });
        bgDespositReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining codes 8 or 9 leaves the unlock flow and closes both screens; for 3 and
                // 5 only the prompt closes.
                switch (code) {
                    case 8:
                    case 9:
                        ActivityManagerUtils.getInstance().killActivity(ScanQRCodeActivity.class);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 开锁过程中的Loading框
     */
    private void loadingDialogShow() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        SimpleDraweeView openLoading = (SimpleDraweeView) contentView.findViewById(R.id.open_loading);
        DraweeController ddraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri("res:///" + R.drawable.unlock_loading)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    }
                })
                .build();
        openLoading.setController(ddraweeController);
        // Because it is not cancelable, only loadingDialogDismiss closes this dialog. The field
        // keeps the most recently shown one, so the one shown before is closed first.
        loadingDialogDismiss();
        loadingDialog = new EasyDialog(this)
                .setLayout(contentView)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setCancelable(false)
                .setOutsideColor(getResources().getColor(R.color.base_masking_black))
                .show();
    }

    /**
     * 开锁过程中Loading框关闭动画
     */
    private void loadingDialogDismiss() {
        // Null before the first loadingDialogShow, for example when a start error arrives before
        // any loading dialog was shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 当EditText#(#=0到7):获得焦点 时,将其他EditText都设置为不可获取焦点状态
     */
    public void testcursorPosition() {
        // The cursor is recomputed from the texts, not tracked. Counting stops at the first empty
        // box: with texts "A", "B", "" and "C" the count is 2, so box 3 gets focus and the later
        // "C" is not counted. With all 8 filled the count is 8, capped to 7 so the last box keeps
        // focus and the index stays in range.
        cursorPosition = 0;
        // All boxes are made focusable first, so requestFocus on the target box works;
        // setEditViewEnable then locks the rest again.
        for (EditText editView : et_group) {
            editView.setFocusableInTouchMode(true);
        }
        for (EditText et : et_group) {
            if (!TextUtils.isEmpty(et.getText().toString())) {
                cursorPosition++;
            } else {
                break;
            }
        }

        if (cursorPosition == 8) {
            cursorPosition = 7;
        }

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        EditText et = et_group.get(cursorPosition);
        et.requestFocus();
        // The caret goes after the existing character, so in a filled last box the EditText's own
        // delete removes it.
        et.setSelection(et.getText().toString().length());
        //将经过上面遍历之后的EditText全部设置为不可获得焦点,只有当前获取焦点的 EditText#(#=0到7)可获得焦点
        setEditViewEnable();

    }

    /**
     * 将其他的editView都设置为不可获取焦点的状态
     */
    public void setEditViewEnable() {
        int i = 0;
        for (EditText et : et_group) {
            // Only the box at cursorPosition stays focusable in touch mode, so touches cannot
            // place the caret in any other box.
            if (i != cursorPosition) {
                et.setFocusableInTouchMode(false);
            }
            i++;
        }
    }

    /**
     * 遍历 8组EditText,添加 TextChangedListener事件,
     * 并设置每组EditText 的OnKeyListener,OnClickListener
     */
    public void setListener() {

        onKeyListener = new View.OnKeyListener() {
            @Override

            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // On delete, the cursor is recomputed first. If its box is empty, the previous box
                // is cleared. Example: boxes 1 to 3 filled, cursor 3, box 4 empty, so box 3 is
                // cleared and its watcher moves the cursor to 2. With all 8 filled the cursor is 7
                // and that box is not empty, so nothing is cleared here.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //当退格键按下时,做如下操作
                    testcursorPosition();
                    // After the cap the cursor is never 8; the check that matters is 0, where
                    // there is no previous box.
                    if (cursorPosition != 8 && cursorPosition != 0) {
                        EditText et = et_group.get(cursorPosition);
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            EditText etDel = et_group.get(cursorPosition - 1);
                            etDel.setText("");
                        }
                    }

                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        };

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testcursorPosition();
            }
        };
        //遍历给所有的EditText,添加文本变化监听,同时添加按键监听和单击事件监听
        for (EditText et : et_group) {
            // The activity is the one TextWatcher for all boxes, so its callbacks cannot tell
            // which box changed and use cursorPosition instead.
            et.addTextChangedListener(this);
            et.setOnKeyListener(onKeyListener);
            et.setOnClickListener(clickListener);

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The changed box is taken to be the one at cursorPosition, the only focusable one. If it
        // now holds more than one character, only the first is kept; that setText re-enters this
        // watcher with length 1. testcursorPosition then moves focus on: typing into box 1 makes
        // the cursor 1 and focuses box 2.
        EditText et = et_group.get(cursorPosition);
        if (s.length() > 1) {
            CharSequence firstChar = s.toString().subSequence(0, 1);
            et.setText(firstChar);
            et.setSelection(firstChar.length());
        }
        testcursorPosition();
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.d("pwd----->afterTextChanged");
        // Runs after every change in any box, so carNo and the button style always follow the
        // current texts.
        judgeInputLength();

    }

    private void judgeInputLength() {
        // Trimmed texts are joined. A box holding only whitespace adds nothing, so the total can
        // be under 8 even when no box is empty.
        StringBuilder inputResult = new StringBuilder();
        for (EditText et : et_group) {
            inputResult.append(et.getText().toString().trim());
        }
        //设置选择状态
        if (inputResult.length() == 8) {
            // At exactly 8 characters the keyboard is hidden and the button is styled as active;
            // the submit handler checks the length again on its own.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPwd8.getWindowToken(), 0);
            btnInputNoSubmit.setBackgroundResource(R.drawable.login_submit_select);
            btnInputNoSubmit.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            btnInputNoSubmit.setBackgroundResource(R.drawable.login_submit_unselect);
            btnInputNoSubmit.setTextColor(getResources().getColor(R.color.color_text_unimportant));
        }
        // Stored whether or not it is complete; the submit handler rejects any length other than
        // 8.
        carNo = inputResult.toString();
    }

}
