/*
 * Runs a sign-in screen that accepts a mobile number with a verification code, or a WeChat or QQ
 * authorization. Text watchers and focus listeners restyle the buttons and clear icons as the
 * input changes. An 11-character number and a code of at least 4 characters light up the login
 * button. Requesting a code starts a 60-second countdown and asks LoginHelper for a code.
 * onCodeSuccess stores the returned value, and login checks the typed code against it before
 * calling LoginHelper again. Platform callbacks go through UIHandler to handleMessage, and every
 * successful sign-in stores the credentials, posts an alias event on RxBus that the subscription
 * made in initData hands to the push library, then leaves the screen.
 */
package com.vallelor.mars.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dashen.utils.LogUtils;
import com.mob.tools.utils.UIHandler;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.AliasSettingBean;
import com.vallelor.mars.common.network.model.CodeBean;
import com.vallelor.mars.common.network.model.LoginResultBean;
import com.vallelor.mars.common.network.model.ThirdLoginData;
import com.vallelor.mars.common.network.model.ThirdPartyLoginBean;
import com.vallelor.mars.common.network.request.GetCodeRequest;
import com.vallelor.mars.common.network.request.LoginRequest;
import com.vallelor.mars.common.network.request.ThirdPartyLoginRequest;
import com.vallelor.mars.common.utils.ActivityManagerUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.common.utils.SimpleSubscriber;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.LoginHelper;
import com.vallelor.mars.presenter.viewinter.LoginView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is the LoginView that LoginHelper reports results to, the Handler.Callback that
 * UIHandler delivers messages to, and the PlatformActionListener for third-party authorization, so
 * all three flows end in methods of this class.
 */
public class LoginActivity extends BaseActivity implements LoginView, Handler.Callback, PlatformActionListener {
    //用户手机号
    @BindView(R.id.ed_login_mobile)
    EditText  edLoginMobile;
    //用户登录验证码
    @BindView(R.id.ed_login_code)
    EditText  edLoginCode;
    //验证码获取
    @BindView(R.id.btn_login_get_code)
    Button    btnLoginGetCode;
    //用户登录按钮
    @BindView(R.id.btn_login)
    Button    btnLogin;

    //微信登录按钮
    @BindView(R.id.ll_login_wechat)
    LinearLayout llLoginWechat;
    //QQ登录按钮
    @BindView(R.id.ll_login_qq)
    LinearLayout llLoginQq;
    //用户注册协议链接
    @BindView(R.id.tv_agreement)
    TextView     tvAgreement;

    @BindView(R.id.tv_login_agreement)
    LinearLayout tvLoginAgreement;

    //登录png
    @BindView(R.id.iv_info_Login_logo)
    ImageView   ivInfoLoginLogo;
    //登录界面   标题
    @BindView(R.id.iv_login_logo_text)
    ImageView   ivLoginLogoText;
    // 用户协议复选框
    @BindView(R.id.cb_login_checkbox)
    CheckBox    cbLoginCheckbox;
    @BindView(R.id.iv_login_back)
    ImageView   ivLoginBack;//返回

    @BindView(R.id.iv_close_code)
    ImageView   ivCloseCode; //输入框删除图标
    @BindView(R.id.iv_close_login)
    ImageView   ivCloseLogin; //输入框删除图标

    @BindView(R.id.space2)
    Space       space2;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;

    /**
     * These are the what codes that handleMessage switches on, and each value sent through
     * UIHandler must stay distinct from the others.
     */
    private static final int MSG_USERID_FOUND      = 1;
    private static final int MSG_LOGIN_WECHAT      = 2;
    private static final int MSG_AUTH_CANCEL       = 3;
    private static final int MSG_AUTH_ERROR        = 4;
    private static final int MSG_AUTH_COMPLETE     = 5;
    private static final int MSG_LOGIN_QQ          = 6;
    /**
     * Tag of the RxBus event that carries an alias to register; it is also the first argument of
     * every AliasSettingBean built here.
     */
    private static final int MSG_SET_ALIAS         = 110;


    /**
     * Set only by onCodeSuccess and null until then, so a login tap before a code arrives can
     * never match; it is compared with md5Hex applied twice to the typed code.
     */
    private String code; //远程通过md5加密的验证码
    /**
     * Captured when a code is requested; login is accepted only while the typed number still
     * equals it, so changing the number after requesting a code makes the check fail.
     */
    private String codeMobile; // 验证码发往的手机号
    /**
     * Built in initData and cancelled in onDestroy; the get-code click and the clear-mobile click
     * also start or cancel it.
     */
    private TimeCount time; // 验证码获取

    /**
     * Built in initData with this activity as both context and view; its results return through
     * the on*Success, on*Error and on*Meassage callbacks below.
     */
    private LoginHelper loginHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setStatusBarFull(this, 0, null);
        //设置Listener
        iniListener();
    }

    /**
     * Every listed view routes its clicks to onClick, which switches on the view id, so a new
     * clickable view needs both a line here and a case there.
     */
    private void iniListener() {
        btnLoginGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        llLoginWechat.setOnClickListener(this);
        llLoginQq.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

        ivCloseCode.setOnClickListener(this);
        ivCloseLogin.setOnClickListener(this);
        ivLoginBack.setOnClickListener(this);

        // Only one clear icon is shown at a time: focusing the mobile field hides the code field's
        // icon and shows its own only when the trimmed text is non-empty.
        edLoginMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivCloseCode.setVisibility(View.GONE);
                    if (edLoginMobile.getText().toString().trim().length() > 0) {
                        ivCloseLogin.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Mirror of the mobile focus rule: the code field's icon appears on focus only if its
        // trimmed text is non-empty, and the other icon is hidden.
        edLoginCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivCloseLogin.setVisibility(View.GONE);
                    if (edLoginCode.getText().toString().trim().length() > 0) {
                        ivCloseCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edLoginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the untrimmed length, so text made only of spaces still shows the
                // clear icon, unlike the focus listener above, which trims.
                if (edLoginMobile.getText().toString().length() > 0) {
                    ivCloseLogin.setVisibility(View.VISIBLE);
                    ivCloseCode.setVisibility(View.GONE);
                } else {
                    ivCloseLogin.setVisibility(View.GONE);
                    ivCloseCode.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters is the only length that activates the get-code button; the
                // login button also needs 4 or more code characters. For example, an 11-character
                // number with code "123" activates get-code but leaves login greyed.
                if (s.length() == 11) {
                    btnLoginGetCode.setBackgroundResource(R.drawable.login_get_code_select);
                    btnLoginGetCode.setTextColor(getResources().getColor(R.color.color_white));
                    if (edLoginCode.getText().toString().length() >= 4) {
                        btnLogin.setBackgroundResource(R.drawable.login_submit_select);
                        btnLogin.setTextColor(getResources().getColor(R.color.color_white));

                    } else {
                        btnLogin.setBackgroundResource(R.drawable.login_submit_unselect);
                        btnLogin.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    }
                } else {
                    // Any other length, including 10 or 12, greys both buttons whatever the code
                    // field holds.
                    btnLoginGetCode.setBackgroundResource(R.drawable.login_get_code_unselect);
                    btnLoginGetCode.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    btnLogin.setBackgroundResource(R.drawable.login_submit_unselect);
                    btnLogin.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                }
            }
        });

        // Restyles the buttons and icons as the code changes; the button rules depend on both
        // fields, so this watcher reads the mobile field too.
        edLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edLoginCode.getText().toString().length() > 0) {
                    ivCloseCode.setVisibility(View.VISIBLE);
                    ivCloseLogin.setVisibility(View.GONE);
                } else {
                    ivCloseCode.setVisibility(View.GONE);
                    ivCloseLogin.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same 11 and at-least-4 rule as the mobile watcher, applied from the code
                // side so the login button follows whichever field was edited last.
                if (edLoginMobile.getText().toString().length() == 11) {
                    if (edLoginCode.getText().toString().length() >= 4) {
                        btnLogin.setBackgroundResource(R.drawable.login_submit_select);
                        btnLogin.setTextColor(getResources().getColor(R.color.color_white));

                    } else {
                        btnLogin.setBackgroundResource(R.drawable.login_submit_unselect);
                        btnLogin.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    }
                } else {
                    btnLoginGetCode.setBackgroundResource(R.drawable.login_get_code_unselect);
                    btnLoginGetCode.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    btnLogin.setBackgroundResource(R.drawable.login_submit_unselect);
                    btnLogin.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                }

                // When the trimmed code reaches exactly 4 characters and the number is 11
                // characters, the keyboard is toggled with HIDE_NOT_ALWAYS; a 5th character does
                // not trigger it again.
                if (s.toString().trim().length() == 4 && edLoginMobile.getText().toString().length() == 11) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }


    @Override
    protected void initData() {
        loginHelper = new LoginHelper(this, this);
        // A 60 000 ms total with 1 000 ms ticks; onTick shows whole seconds left, for example
        // 59000 gives "59s".
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象

        // The alias events posted by setAlias are handled only by this subscription, so it must be
        // created before any sign-in succeeds.
        subscribexBus();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then handles the ids this
        // screen owns.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_login_back:
                // Goes through the overridden finish, so the exit animation and the removal from
                // ActivityManagerUtils also happen.
                finish();
                break;
            case R.id.iv_close_code:
                edLoginCode.setText("");
                ivCloseCode.setVisibility(View.GONE);
                // Clearing the code always leaves login greyed, because an empty code is below the
                // 4-character minimum.
                btnLogin.setBackgroundResource(R.drawable.login_submit_unselect);
                btnLogin.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                break;

            case R.id.btn_login_get_code: // 获取验证码
                // The trimmed number must be 11 characters; otherwise only a toast is shown, and
                // no countdown or request starts.
                if (edLoginMobile.getText().toString().trim().length() == 11) {
                    getFocus(edLoginCode);
                    // The countdown starts before the request is sent, so the button is locked for
                    // the full 60 seconds even if the request then fails; onTick keeps it
                    // unclickable.
                    time.start();
                    // Recorded before the request so the login check can compare the number later,
                    // even if the code reply is slow.
                    codeMobile = edLoginMobile.getText().toString().trim();
                    loginHelper.getCode(new GetCodeRequest(edLoginMobile.getText().toString().trim(), 1));
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.inout_correct_mobile));
                }
                break;

            case R.id.tv_agreement: //用户协议
                Bundle bundleAgreement = new Bundle();
                bundleAgreement.putString("url", "http://api.bikeshare.example" + ServerApi.Api.USER_AGREEMENT);
                bundleAgreement.putString("title", "\u7528\u6237\u6ce8\u518c\u534f\u8bae");
                startActivity(WebViewActivity.class, bundleAgreement, R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.btn_login: //登录
                if (edLoginMobile.getText().toString().length() == 11) {
                    if (edLoginCode.getText().toString().trim().length() == 4) {
                        // The typed code is hashed to 32 hex characters, and that hex string is
                        // hashed again; the result is compared with the stored code.
                        String textCode = DigestUtils.md5Hex(edLoginCode.getText().toString());
                        textCode = DigestUtils.md5Hex(textCode);
                        // Both conditions must hold: the hashes match, and the trimmed number
                        // equals the one the code was sent to. Only then is the login request
                        // sent.
                        if (textCode.equals(code) && edLoginMobile.getText().toString().trim().equals(codeMobile)) {//一样且是收到验证码的手机号 校验成功，调用登录接口
                            loginHelper.getData(new LoginRequest(edLoginMobile.getText().toString().trim()));
                        } else {// 验证码不一致
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.login_code_error));
                        }
                    } else { //验证码非四位
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.login_code_error));
                    }
                } else {//手机号非11位
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.inout_correct_mobile));
                }
                // The analytics event is recorded on every tap, whether or not validation passed.
                MobclickAgent.onEvent(this, "click_login");
                break;

            case R.id.ll_login_wechat: //微信
                // The reminder toast appears before authorization begins, for WeChat only.
                ToastUtils.showToast(this, getString(R.string.login_wechat_reminder));
                authorize(new Wechat(this));  // 微信授权
                break;

            case R.id.ll_login_qq: //QQ
                authorize(new QQ(this));  // QQ授权
                break;

            case R.id.iv_close_login:
                edLoginMobile.setText("");
                // cancel stops the ticks, and calling onFinish directly makes the button clickable
                // and restyled at once. The text is then reset to the first-request label instead
                // of the label onFinish sets.
                if (time != null) {
                    time.cancel();
                    time.onFinish();
                    btnLoginGetCode.setText(R.string.login_get_code);
                }
                ivCloseLogin.setVisibility(View.GONE);
                // Whatever the timer state, an empty number deactivates both buttons, matching
                // what the mobile watcher would show.
                btnLoginGetCode.setBackgroundResource(R.drawable.login_get_code_unselect);
                btnLoginGetCode.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                btnLogin.setBackgroundResource(R.drawable.login_submit_unselect);
                btnLogin.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.translate_none, R.anim.translate_down);
        ActivityManagerUtils.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes the screen and returns true. Repeated back events from a
        // held key are also consumed without action, and all other keys go to the base class.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0) {
                finish();
                overridePendingTransition(R.anim.translate_none, R.anim.translate_down);
                ActivityManagerUtils.getInstance().removeActivity(this);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    // 将 验证码EditText 获得焦点
    private void getFocus(EditText editText) {
        // Both focusable flags are set before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public void onLoginSuccess(LoginResultBean loginResultBean) {
        // Any exception in this block, for example from a null bean, is only printed, and the user
        // stays on this screen.
        try {
            LogUtils.e("Login---loginResultBean：" + loginResultBean.toString());
            // The ServerApi statics are set first because setAlias below reads USER_ID from them.
            ServerApi.USER_ID = String.valueOf(loginResultBean.getUserId());
            ServerApi.TOKEN = loginResultBean.getToken();
            ServerApi.USER_NAME = loginResultBean.getNickName();

            // These are the same four preference keys written by the third-party path, so both
            // sign-in routes leave identical stored state.
            SharedPreferencesUtils.put(this, "user_id", String.valueOf(loginResultBean.getUserId()));
            SharedPreferencesUtils.put(this, "token", loginResultBean.getToken());
            SharedPreferencesUtils.put(this, "nickname", loginResultBean.getNickName());
            SharedPreferencesUtils.put(this, "moblieStatus", loginResultBean.getMoblieStatus());
            mApp.resetLogin();

            //极光
            setAlias(ServerApi.USER_ID);

            Bundle bundle = new Bundle();
            // isUseBike is always false when MainActivity is opened from either sign-in route.
            bundle.putBoolean("isUseBike", false);
            MobclickAgent.onProfileSignIn("mobile_login", ServerApi.USER_ID);
            startActivity(MainActivity.class, bundle);
            this.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoginError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
        // USER_ID here is whatever was stored before, possibly from an earlier session, because a
        // failed login does not set it.
        MobclickAgent.onProfileSignIn("mobile_login_error", ServerApi.USER_ID);
    }

    @Override
    public void onLoginMeassage(int errorCode, String msg) {
        LogUtils.e("Login result---errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void onCodeSuccess(CodeBean codeBean) {
        // Only the value is kept, and the log line leaves it out; each new code request replaces
        // the previous value.
        code = codeBean.getCode();
        LogUtils.e("get Login code---code received");
    }

    @Override
    public void onCodeError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onCodeMeassage(int errorCode, String msg) {
        LogUtils.e("get Login code---errorCode：" + errorCode + "-----msg" + msg);
    }

    /**
     * 第三方登录回调方法
     */
    @Override
    public void onThirdLoginSuccess(ThirdPartyLoginBean thirdPartyLoginBean) {
        LogUtils.e("Login---ThirdLogin：" + thirdPartyLoginBean.toString());
        try {
            // Only moblieStatus 1 signs in directly. Any other value passes the credentials to
            // VerifyMobileActivity in a bundle, and they are not stored.
            if (thirdPartyLoginBean.getMoblieStatus() == 1) {
                ServerApi.USER_ID = String.valueOf(thirdPartyLoginBean.getUserId());
                ServerApi.TOKEN = thirdPartyLoginBean.getToken();
                ServerApi.USER_NAME = thirdPartyLoginBean.getNickName();
                SharedPreferencesUtils.put(this, "user_id", String.valueOf(thirdPartyLoginBean.getUserId()));
                SharedPreferencesUtils.put(this, "token", thirdPartyLoginBean.getToken());
                SharedPreferencesUtils.put(this, "nickname", thirdPartyLoginBean.getNickName());
                SharedPreferencesUtils.put(this, "moblieStatus", thirdPartyLoginBean.getMoblieStatus());
                mApp.resetLogin();

                //极光
                setAlias(ServerApi.USER_ID);

                Bundle bundle = new Bundle();
                bundle.putBoolean("isUseBike", false);
                startActivity(MainActivity.class, bundle);
                this.finish();

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("from", "LoginActivity");
                // mobileAccount is sent empty, and moblieStatus is sent as a String, unlike the
                // int stored on the direct path.
                bundle.putString("mobileAccount", "");
                bundle.putString("user_id", String.valueOf(thirdPartyLoginBean.getUserId()));
                bundle.putString("token", thirdPartyLoginBean.getToken());
                bundle.putString("nickname", thirdPartyLoginBean.getNickName());
                bundle.putString("moblieStatus", String.valueOf(thirdPartyLoginBean.getMoblieStatus()));
                startActivity(VerifyMobileActivity.class, bundle);
                this.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThirdLoginError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onThirdLoginMeassage(int errorCode, String msg) {
        LogUtils.e("Login result---errorCode：" + errorCode + "-----msg" + msg);
    }


    /**
     * A non-static inner class, because it restyles btnLoginGetCode on the activity; onDestroy
     * cancels it so ticks stop after the views are gone.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // After the countdown the button shows the resend label and becomes clickable and
            // active again, even if the number field has changed since.
            btnLoginGetCode.setText(R.string.login_verify_again);
            btnLoginGetCode.setClickable(true);
            btnLoginGetCode.setBackgroundResource(R.drawable.login_get_code_select);
            btnLoginGetCode.setTextColor(getResources().getColor(R.color.color_white));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Set on every tick, so the button stays unclickable for the whole countdown.
            btnLoginGetCode.setClickable(false);
            // Integer division drops the remainder, so 58999 ms shows as "58s".
            btnLoginGetCode.setText(getString(R.string.login_verify_send) + millisUntilFinished / 1000 + "s");
            btnLoginGetCode.setBackgroundResource(R.drawable.login_get_code_unselect);
            btnLoginGetCode.setTextColor(getResources().getColor(R.color.color_text_unimportant));
        }
    }

    /*-------------------------------Wechat/QQ------------------------------------*/

    /**
     * 进行授权
     */
    private void authorize(Platform plat) {
        // The listener is attached before showUser so that onComplete, onError and onCancel reach
        // this activity.
        plat.setPlatformActionListener(this);
        //关闭SSO授权
        plat.SSOSetting(false);
        //获取用户资料
        plat.showUser(null);
        plat.removeAccount(true);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action leads to a sign-in. The completion toast is queued before the
        // login message, so handleMessage sees them in that order.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            // The platform name decides which LoginHelper call handleMessage makes later; any
            // other platform name is logged but not signed in.
            if (Wechat.NAME.equals(platform.getName())) {
                loginWechat(platform.getDb().getUserId(), platform.getDb().getUserName(), platform.getDb().getUserIcon());
            } else if (QQ.NAME.equals(platform.getName())) {
                loginQQ(platform.getDb().getUserId(), platform.getDb().getUserName(), platform.getDb().getUserIcon());
            }
        }
        // These log lines run for every action, not only user-info.
        LogUtils.d("WX_LOGIN_onComplete---->" + res.toString());
        LogUtils.d("WX_LOGIN_User Name---->" + platform.getDb().getUserName());
        LogUtils.d("WX_LOGIN_User ID---->" + platform.getDb().getUserId());
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Errors from other actions are only printed; just the user-info action shows a toast.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel on any other action is ignored silently.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }


    // 微信登录成功后拿到的数据
    private void loginWechat(String openId, String userName, String avatar) {
        // The profile id, name and avatar travel in msg.obj, and msg.what selects the WeChat case
        // in handleMessage.
        ThirdLoginData thirdLoginData = new ThirdLoginData(openId, userName, avatar);
        Message msg = new Message();
        msg.what = MSG_LOGIN_WECHAT;
        msg.obj = thirdLoginData;
        UIHandler.sendMessage(msg, this);
    }

    // QQ登录成功后拿到的数据
    private void loginQQ(String openId, String userName, String avatar) {
        // Same packaging as loginWechat, tagged MSG_LOGIN_QQ so handleMessage calls the QQ variant
        // of LoginHelper.
        ThirdLoginData thirdLoginData = new ThirdLoginData(openId, userName, avatar);
        Message msg = new Message();
        msg.what = MSG_LOGIN_QQ;
        msg.obj = thirdLoginData;
        UIHandler.sendMessage(msg, this);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Each case either shows a toast or builds a ThirdPartyLoginRequest from the carried
        // ThirdLoginData. The method returns false for every message, handled or not.
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                ToastUtils.showToast(this, R.string.userid_found);
            }
            break;
            case MSG_LOGIN_WECHAT: { // 微信登录成功
                // The cast relies on loginWechat being the only sender of MSG_LOGIN_WECHAT, which
                // always sets obj to a ThirdLoginData.
                ThirdLoginData thirdLoginData = (ThirdLoginData) msg.obj;
                // 调用第三方登录接口
                loginHelper.loginWechat(new ThirdPartyLoginRequest(thirdLoginData.getOpenId(), thirdLoginData.getUserName(), thirdLoginData.getAvatar()));

            }
            break;
            case MSG_AUTH_CANCEL: {
                ToastUtils.showToast(this, R.string.auth_cancel);
                LogUtils.d("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                ToastUtils.showToast(this, R.string.auth_error);
                LogUtils.d("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                ToastUtils.showToast(this, R.string.auth_complete);
                LogUtils.d("-------MSG_AUTH_COMPLETE--------");
            }
            break;

            case MSG_LOGIN_QQ: { // QQ登录成功
                ThirdLoginData thirdLoginData = (ThirdLoginData) msg.obj;
                // 调用第三方登录接口
                loginHelper.loginQQ(new ThirdPartyLoginRequest(thirdLoginData.getOpenId(), thirdLoginData.getUserName(), thirdLoginData.getAvatar()));
            }
            break;
        }
        return false;
    }


    /**
     * Held so onDestroy can unsubscribe the RxBus listener made in subscribexBus.
     */
    private Subscription subscribe;

    private void setAlias(String userId) {
        // The alias is not set directly; it goes out as a MessageEvent on RxBus and is handled by
        // the subscription below, the same route the timeout retry uses.
        AliasSettingBean aliasSettingBean = new AliasSettingBean(MSG_SET_ALIAS, userId);
        RxBus.getInstance().post(new MessageEvent(MSG_SET_ALIAS, aliasSettingBean));
    }

    private void subscribexBus() {
        // The subscription receives every MessageEvent on the bus. subscribeOn(io) and
        // observeOn(mainThread) mean onNext runs on the main thread.
        subscribe = RxBus.getInstance()
                .toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<MessageEvent>() {
                    @Override
                    public void onNext(MessageEvent messageEvent) {
                        // Only MSG_SET_ALIAS is handled; events with other tags pass through with
                        // no effect.
                        switch (messageEvent.getTag()) {
                            case MSG_SET_ALIAS:
                                LogUtils.e("Set alias in handler.");
                                AliasSettingBean aliasSettingBean = (AliasSettingBean) messageEvent.getPayload();
                                // Passes null for tags, so only the alias is set; the result
                                // arrives in mAliasCallback.
                                JPushInterface.setAliasAndTags(getApplicationContext(), aliasSettingBean.getAlias(), null, mAliasCallback);
                                LogUtils.e("setAlias--------》alias：" + aliasSettingBean.getAlias());
                                break;
                        }
                    }
                });
    }

    /**
     * Code 0 is logged as success, 6002 schedules a retry, and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
                    Log.e("TAG", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.e("TAG", logs);
                    // 延迟 60 秒后重新发送设置别名事件
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AliasSettingBean aliasSettingBean = new AliasSettingBean(MSG_SET_ALIAS, alias);
                            RxBus.getInstance().post(new MessageEvent(MSG_SET_ALIAS, aliasSettingBean));
                        }
                    }, 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("TAG", logs);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after destroy. A retry still pending from
        // mAliasCallback will post to the bus after this subscription is gone.
        time.cancel();
        subscribe.unsubscribe();//反订阅，防止内存泄露
    }
}
