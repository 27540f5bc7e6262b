/*
 * Runs a screen where the user enters an 11-digit mobile number, requests an SMS verification code
 * and submits it to bind that number to an account. Focus and text listeners keep the two clear
 * icons and the active or inactive look of both buttons in step with the inputs, while the
 * TimeCount countdown locks the get-code button for 60 seconds after each request. The code
 * request's reply fills `code`; on submit the typed code is hashed twice with MD5 and must equal
 * it, for the same number, before an EditUserInfoRequest is sent. The "from" extra picks the
 * toolbar title, which credentials go into that request and what success does: close and return
 * RESULT_OK, or save the login and open MainActivity. On the login path the user id is posted on
 * RxBus, and this activity's own subscription passes it to JPush as the push alias, reposting
 * after 60 seconds when the result code is 6002.
 */
package com.vallelor.mars.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.AliasSettingBean;
import com.vallelor.mars.common.network.model.CodeBean;
import com.vallelor.mars.common.network.model.UpdateAvatarBean;
import com.vallelor.mars.common.network.model.UpdateUserInfoBean;
import com.vallelor.mars.common.network.request.EditUserInfoRequest;
import com.vallelor.mars.common.network.request.GetCodeRequest;
import com.vallelor.mars.common.utils.ActivityManagerUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.common.utils.SimpleSubscriber;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.UpdateUserInfoHelper;
import com.vallelor.mars.presenter.VerifyCodeHelper;
import com.vallelor.mars.presenter.viewinter.UpdateUserInfoView;
import com.vallelor.mars.presenter.viewinter.VerifyCodeView;

import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 重置手机号界面
 */
public class VerifyMobileActivity extends BaseActivity implements VerifyCodeView, UpdateUserInfoView {

    @BindView(R.id.et_verify_mobile)
    EditText etVerifyMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_verify_get_code)
    Button btnVerifyGetCode;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.verify_agreement)
    TextView verifyAgreement;
    @BindView(R.id.tv_verify_agreement)
    LinearLayout tvVerifyAgreement;
    @BindView(R.id.iv_close_code)
    ImageView ivCloseCode;
    @BindView(R.id.iv_close_login)
    ImageView ivCloseLogin;

    /**
     * Caller name read from the "from" extra; only "MyMobileActivity" and "LoginActivity" change
     * behaviour, and for any other value both submit and onUpdateSuccess do nothing.
     */
    private String from;
    /**
     * Code string from the last successful code request; it stays null until onCodeSuccess runs,
     * so a submit before then fails the equals check and shows the code-error toast.
     */
    private String code;
    /**
     * Number the last code was requested for; submit also requires the field to still hold exactly
     * this number, so editing the number after requesting forces a new request.
     */
    private String codeMobile;
    private UpdateUserInfoHelper updateUserInfoHelper;
    private VerifyCodeHelper verifyCodeHelper;
    /**
     * Countdown created in initData with 60000 ms total and 1000 ms ticks; it is started on each
     * valid code request, stopped by the mobile clear icon and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * This id, token, nickname and status are filled only when from is "LoginActivity"; they go
     * into the update request and are saved to preferences after success.
     */
    private String userId;
    private String token;
    private String mobileStatus;
    private String nickkName;
    /**
     * RxBus subscription opened in initData and released in onDestroy.
     */
    private Subscription subscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_mobile;
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras, because getExtras returns null when there are
        // none and this line would then throw.
        from = getIntent().getExtras().getString("from");
        if ("MyMobileActivity".equals(from)) {
            initToolBar(getString(R.string.please_input_new_mobile));
        } else {
            initToolBar(getString(R.string.verify_mobile));
        }
        iniListener();
    }

    /**
     * Sends clicks of both buttons, the agreement text and both clear icons to onClick, and adds
     * focus and text listeners that decide which clear icon shows and whether each button is
     * styled as active.
     */
    private void iniListener() {
        btnVerifyGetCode.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        verifyAgreement.setOnClickListener(this);
        ivCloseCode.setOnClickListener(this);
        ivCloseLogin.setOnClickListener(this);

        // When the mobile field gains focus, the code field's clear icon hides, and the mobile one
        // shows only if the trimmed text is non-empty.
        etVerifyMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ivCloseCode.setVisibility(View.GONE);
                    if (etVerifyMobile.getText().toString().trim().length() > 0) {
                        ivCloseLogin.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        etVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ivCloseLogin.setVisibility(View.GONE);
                    if (etVerifyCode.getText().toString().trim().length() > 0) {
                        ivCloseCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        etVerifyMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even spaces, shows the mobile clear icon here, because unlike the
                // focus listener this check does not trim.
                if (etVerifyMobile.getText().toString().length() > 0) {
                    ivCloseLogin.setVisibility(View.VISIBLE);
                    ivCloseCode.setVisibility(View.GONE);
                } else {
                    ivCloseLogin.setVisibility(View.GONE);
                    ivCloseCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters styles the get-code button as active, and submit turns
                // active only if the code also has 4 or more characters; for example 11 digits
                // with a 3-digit code lights get-code only. These branches only restyle the
                // buttons, and onClick checks the lengths again itself.
                if (s.length() == 11) {
                    btnVerifyGetCode.setBackgroundResource(R.drawable.login_get_code_select);
                    btnVerifyGetCode.setTextColor(getResources().getColor(R.color.color_white));

                    if (etVerifyCode.getText().toString().length() >= 4) {
                        btnVerify.setBackgroundResource(R.drawable.login_submit_select);
                        btnVerify.setTextColor(getResources().getColor(R.color.color_white));
                    } else {
                        btnVerify.setBackgroundResource(R.drawable.login_submit_unselect);
                        btnVerify.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    }
                } else {
                    btnVerifyGetCode.setBackgroundResource(R.drawable.login_get_code_unselect);
                    btnVerifyGetCode.setTextColor(getResources().getColor(R.color.color_text_unimportant));

                    btnVerify.setBackgroundResource(R.drawable.login_submit_unselect);
                    btnVerify.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                }
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the code field shows its own clear icon and always hides the mobile
                // one.
                if (etVerifyCode.getText().toString().length() > 0) {
                    ivCloseCode.setVisibility(View.VISIBLE);
                    ivCloseLogin.setVisibility(View.GONE);
                } else {
                    ivCloseCode.setVisibility(View.GONE);
                    ivCloseLogin.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the mobile watcher, re-evaluated when the code changes; the
                // get-code button is only restyled in the branch where the number is not 11
                // characters long.
                if (etVerifyMobile.getText().toString().length() == 11) {

                    if (etVerifyCode.getText().toString().length() >= 4) {
                        btnVerify.setBackgroundResource(R.drawable.login_submit_select);
                        btnVerify.setTextColor(getResources().getColor(R.color.color_white));
                    } else {
                        btnVerify.setBackgroundResource(R.drawable.login_submit_unselect);
                        btnVerify.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    }
                } else {
                    btnVerifyGetCode.setBackgroundResource(R.drawable.login_get_code_unselect);
                    btnVerifyGetCode.setTextColor(getResources().getColor(R.color.color_text_unimportant));

                    btnVerify.setBackgroundResource(R.drawable.login_submit_unselect);
                    btnVerify.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                }
                // Once the trimmed code has 4 characters and the number 11, the soft keyboard is
                // toggled with HIDE_NOT_ALWAYS so the submit button is easier to reach.
                if (s.toString().trim().length() == 4 && etVerifyMobile.getText().toString().length() == 11) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both helpers report back through this activity's VerifyCodeView and UpdateUserInfoView
        // callbacks below.
        verifyCodeHelper = new VerifyCodeHelper(this, this);
        updateUserInfoHelper = new UpdateUserInfoHelper(this, this);
        time = new TimeCount(60000, 1000);//总共60s，间隔1s(可自己设置)

        Bundle bundle = getIntent().getExtras();
        etVerifyMobile.setText("");
        // Only the login caller supplies these extras; for the MyMobileActivity caller, the update
        // uses the session values in ServerApi.USER_ID and ServerApi.TOKEN.
        if ("LoginActivity".equals(from)) {
            userId = bundle.getString("user_id");
            token = bundle.getString("token");
            nickkName = bundle.getString("nickname");
            mobileStatus = bundle.getString("moblieStatus");
        }

        // Subscribing here lets the alias event that setAlias posts after a login update reach
        // this activity's own handler.
        subscribexBus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close_code:
                // Clearing the code also restyles submit as inactive, since the code can no longer
                // be 4 characters long.
                etVerifyCode.setText("");
                ivCloseCode.setVisibility(View.GONE);
                btnVerify.setBackgroundResource(R.drawable.login_submit_unselect);
                btnVerify.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                break;
            case R.id.iv_close_login:
                etVerifyMobile.setText("");
                // Clearing the number ends any running countdown: onFinish is called directly to
                // make the button clickable again, its label is then set to the plain get-code
                // text, and the following lines restore the inactive style.
                if (time != null) {
                    time.cancel();
                    time.onFinish();
                    btnVerifyGetCode.setText(R.string.login_get_code);
                }
                ivCloseLogin.setVisibility(View.GONE);
                btnVerifyGetCode.setBackgroundResource(R.drawable.login_get_code_unselect);
                btnVerifyGetCode.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                btnVerify.setBackgroundResource(R.drawable.login_submit_unselect);
                btnVerify.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                break;
            case R.id.btn_verify_get_code://发送验证码
                // The trimmed number must be exactly 11 characters; focus moves to the code field,
                // and the countdown starts and codeMobile is recorded before the request is sent,
                // so a failed request still locks the button for the full countdown.
                if (etVerifyMobile.getText().toString().trim().length() == 11) {
                    getFocus(etVerifyCode);
                    time.start();
                    codeMobile = etVerifyMobile.getText().toString().trim();
                    verifyCodeHelper.getCode(new GetCodeRequest(etVerifyMobile.getText().toString().trim(), 2));
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.inout_correct_mobile));
                }
                break;
            case R.id.btn_verify://提交
                // Checks run in order: the number's length, the trimmed code length of 4, then the
                // hash and number match, and each failure shows its own toast.
                if (etVerifyMobile.getText().toString().length() == 11) {
                    if (etVerifyCode.getText().toString().trim().length() == 4) {
                        // The typed code is turned into an MD5 hex string, and that string is
                        // hashed with MD5 again; the result is compared with the server's code
                        // string.
                        String textCode = DigestUtils.md5Hex(etVerifyCode.getText().toString());
                        textCode = DigestUtils.md5Hex(textCode);
                        if (textCode.equals(code) && etVerifyMobile.getText().toString().trim().equals(codeMobile)) {
                            // The MyMobileActivity caller sends the current ServerApi credentials,
                            // while the LoginActivity caller sends the id and token taken from its
                            // extras.
                            if ("MyMobileActivity".equals(from)) {
                                updateUserInfoHelper.getData(new EditUserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN, etVerifyMobile.getText().toString(),
                                        null, null, null));
                            } else if ("LoginActivity".equals(from)) {
                                updateUserInfoHelper.getData(new EditUserInfoRequest(userId, token, etVerifyMobile.getText().toString(),
                                        null, null, null));
                            }

                        } else {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.login_code_error));
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.login_code_error));
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.inout_correct_mobile));
                }
                break;
            case R.id.verify_agreement:
                // Opens the service-terms page in WebViewActivity, passing its url and title in a
                // bundle and using the slide-in animation pair.
                Bundle agreementBundle = new Bundle();
                agreementBundle.putString("url", "http://host.example" + ServerApi.Api.USE_BIKE_RULE);
                agreementBundle.putString("title", "用车服务条款");
                startActivity(WebViewActivity.class, agreementBundle, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Makes the field focusable by key and by touch before asking for focus, so the code field can
     * take focus right after a code request, which fires its focus listener.
     */
    private void getFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public void onCodeSuccess(CodeBean codeBean) {
        // Stored for the submit comparison; each later successful request replaces it.
        code = codeBean.getCode();
        LogUtils.e("change mobile code---received");
    }

    @Override
    public void onCodeError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    /**
     * Server-side error codes for the code request are only logged, with no toast for the user.
     */
    @Override
    public void onCodeMeassage(int errorCode, String msg) {
        LogUtils.e("change mobile code---errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void onUpdateSuccess(UpdateUserInfoBean updateUserInfoBean) {

        // After a number change from MyMobileActivity, the returned id and token replace the
        // global session values and the saved preferences, the MyMobileActivity instance is closed
        // and RESULT_OK goes back to the caller.
        if ("MyMobileActivity".equals(from)) {
            ServerApi.USER_ID = updateUserInfoBean.getUserId();
            ServerApi.TOKEN = updateUserInfoBean.getToken();
            SharedPreferencesUtils.put(this, "user_id", updateUserInfoBean.getUserId());
            SharedPreferencesUtils.put(this, "token", updateUserInfoBean.getToken());
            ActivityManagerUtils.getInstance().killActivity(MyMobileActivity.class);
            setResult(RESULT_OK);
            finish();
        } else if ("LoginActivity".equals(from)) {
            // Login path: saves the nickname and status from the extras along with the returned id
            // and token, resets the app's login state, registers the push alias and opens
            // MainActivity with isUseBike set to false.
            ServerApi.USER_NAME = nickkName;
            ServerApi.USER_ID = updateUserInfoBean.getUserId();
            ServerApi.TOKEN = updateUserInfoBean.getToken();
            SharedPreferencesUtils.put(this, "user_id", updateUserInfoBean.getUserId());
            SharedPreferencesUtils.put(this, "token", updateUserInfoBean.getToken());
            SharedPreferencesUtils.put(this, "nickname", nickkName);
            SharedPreferencesUtils.put(this, "moblieStatus", mobileStatus);
            mApp.resetLogin();
            setAlias(ServerApi.USER_ID);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUseBike", false);
            startActivity(MainActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onUpdateError(Throwable error, String msg) {

    }

    @Override
    public void onUpdateMeassage(int errorCode, String msg) {
        // Server error messages for the update are both logged and shown as a toast.
        LogUtils.e("change mobile---errorCode：" + errorCode + "-----msg" + msg);
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onUploadSuccess(UpdateAvatarBean updateAvatarBean) {

    }

    @Override
    public void onUploadError(Throwable error, String msg) {

    }

    @Override
    public void onUploadMeassage(int errorCode, String msg) {

    }

    /**
     * Countdown bound to the get-code button: each tick disables it and shows the remaining whole
     * seconds in the inactive style, for example 45300 ms left shows 45s, and finishing re-enables
     * it with the verify-again text and active style.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btnVerifyGetCode.setText(R.string.login_verify_again);
            btnVerifyGetCode.setClickable(true);
            btnVerifyGetCode.setBackgroundResource(R.drawable.login_get_code_select);
            btnVerifyGetCode.setTextColor(getResources().getColor(R.color.color_white));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnVerifyGetCode.setClickable(false);
            btnVerifyGetCode.setText(getString(R.string.login_verify_send) + millisUntilFinished / 1000 + "s");
            btnVerifyGetCode.setBackgroundResource(R.drawable.login_get_code_unselect);
            btnVerifyGetCode.setTextColor(getResources().getColor(R.color.color_text_unimportant));
        }
    }

    /**
     * Does not call JPush directly; it posts an MSG_SET_ALIAS event that the RxBus subscriber set
     * up in subscribexBus handles on the main thread.
     */
    private void setAlias(String userId) {
        AliasSettingBean bean = new AliasSettingBean(Constant.MSG_SET_ALIAS, userId);
        RxBus.getInstance().post(new MessageEvent(Constant.MSG_SET_ALIAS, bean));
    }

    /**
     * Result code 0 only logs success; 6002 logs a timeout and reposts the same alias event after
     * 60000 ms through a new Handler; any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.e("TAG", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.e("TAG", logs);
                    // 延迟 60 秒后重新设置别名
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AliasSettingBean bean = new AliasSettingBean(Constant.MSG_SET_ALIAS, alias);
                            RxBus.getInstance().post(new MessageEvent(Constant.MSG_SET_ALIAS,
                                    bean));
                        }
                    }, 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("TAG", logs);
            }
        }
    };

    /**
     * Receives every MessageEvent posted on RxBus and handles it on the main thread; only
     * MSG_SET_ALIAS is acted on, by casting the payload to AliasSettingBean and passing its alias
     * to JPush with null tags and mAliasCallback.
     */
    private void subscribexBus() {
        subscribe = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<MessageEvent>() {
                    @Override
                    public void onNext(MessageEvent messageEvent) {
                        switch (messageEvent.getTag()) {
                            case Constant.MSG_SET_ALIAS:
                                LogUtils.e("Set alias in handler.");
                                AliasSettingBean result = (AliasSettingBean) messageEvent.getPayload();
                                JPushInterface.setAliasAndTags(getApplicationContext(), result.getAlias(), null, mAliasCallback);
                                LogUtils.e("setAlias--------》alias：" + result.getAlias());
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so its ticks stop updating this screen's views, and the
        // subscription is released so later RxBus events no longer reach a destroyed activity.
        time.cancel();
        subscribe.unsubscribe();
    }
}
