/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, mobile number,
 * verification state and credit score, plus logout. onStart builds the helpers and asks
 * UserInfoHelper for the profile. Its callback stores the bean in mUserInfoBean and drawUI fills
 * the views, and each tap in onClick reads that bean to pre-fill the next screen or dialog. Gender
 * and birthday edits go through UpdateUserInfoHelper, whose success callback saves the returned
 * user id and token and then reloads the profile; a new avatar arrives from the photo base class
 * in takeSuccess and is uploaded through the same helper. Logout clears the login and posts an
 * empty push alias on RxBus, which this activity's own subscription (opened in onCreate, closed in
 * onDestroy) passes to the push SDK.
 */
package com.vallelor.mars.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dashen.utils.LogUtils;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.jph.takephoto.app.PictureHelper;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.michael.easydialog.EasyDialog;
import com.vallelor.mars.MarsApp;
import com.vallelor.mars.R;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.AliasSettingBean;
import com.vallelor.mars.common.network.model.UpdateAvatarBean;
import com.vallelor.mars.common.network.model.UpdateUserInfoBean;
import com.vallelor.mars.common.network.model.UserInfoBean;
import com.vallelor.mars.common.network.request.EditUserInfoRequest;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.utils.ActivityManagerUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.common.utils.SimpleSubscriber;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.UpdateUserInfoHelper;
import com.vallelor.mars.presenter.UserInfoHelper;
import com.vallelor.mars.presenter.viewinter.UpdateUserInfoView;
import com.vallelor.mars.presenter.viewinter.UserInfoView;
import com.testin.agent.Bugout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends TakePhotoActivity so camera and gallery results come back through takeSuccess, takeFail
 * and takeCancel, and implements both presenter view interfaces so the two helpers created in
 * onStart can call back into it.
 */
public class MineInfoActivity extends TakePhotoActivity
        implements View.OnClickListener, UserInfoView, UpdateUserInfoView {

    public MarsApp           mApp;
    /**
     * Taken from the application in onCreate, after mApp is assigned.
     */
    public SharedPreferences sp;
    /**
     * The title and back arrow are looked up by hand in initToolBar rather than bound by
     * ButterKnife.
     */
    public TextView          tvTitle;
    public ImageView         ivBack;
    @BindView(R.id.iv_info_logo)
    SimpleDraweeView         ivInfoLogo;
    @BindView(R.id.info_score_value)
    TextView                 infoScoreValue;
    @BindView(R.id.tv_edit_name)
    TextView                 tvEditName;
    @BindView(R.id.tv_info_birthday)
    TextView                 tvInfoBirthday;
    @BindView(R.id.tv_info_mobile)
    TextView                 tvInfoMobile;
    @BindView(R.id.tv_info_authenticate)
    TextView                 tvInfoAuthenticate;
    @BindView(R.id.tv_info_sex)
    TextView                 tvInfoSex;
    @BindView(R.id.tv_info_name)
    TextView                 tvInfoName;
    @BindView(R.id.tv_login_out)
    TextView                 tvLoginOut;
    @BindView(R.id.linear_name)
    RelativeLayout           linearName;
    @BindView(R.id.linear_sex)
    RelativeLayout           linearSex;
    @BindView(R.id.linear_birthday)
    RelativeLayout           linearBirthday;
    @BindView(R.id.linear_mobile)
    RelativeLayout           linearMobile;
    @BindView(R.id.linear_authentication)
    RelativeLayout           linearAuthentication;
    @BindView(R.id.rl_credit)
    RelativeLayout           rlCredit;
    private UserInfoHelper        userInfoHelper;
    private PictureHelper         pictureHelper;
    private UpdateUserInfoHelper  updateUserInfoHelper;
    /**
     * Gender code as read by drawUI: 0 not set, 1 male, 2 female, 3 private. Every loaded profile
     * resets it, and selectGender overwrites it before sending an update.
     */
    private int                   gender;
    /**
     * Holds the most recent date picker built by showDateDialog.
     */
    private Dialog                dateDialog;
    /**
     * RxBus subscription opened in initData; onDestroy calls unsubscribe on it without a null
     * check, so initData must have run in onCreate first.
     */
    private Subscription          subscribe;
    /**
     * Last profile returned by the server. It is null until the first onUserInfoSuccess, which is
     * why the onClick branches check it before reading it.
     */
    private UserInfoBean          mUserInfoBean;

    /**
     * The order matters here: the layout is set before ButterKnife binds views from it, binding
     * comes before initView attaches listeners to those views, and initData then opens the alias
     * subscription.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mine_info);
        mApp = ((MarsApp) getApplication());
        sp = mApp.getSharedPreferences();
        ButterKnife.bind(this);

        initView();
        initData();
        LogUtils.e("======================onCreate============================" +
                getClass().getSimpleName());
        // Registers this screen with the shared activity manager; finish removes it again.
        ActivityManagerUtils.getInstance().addActivity(this);
        Bugout.init(this, "YOUR_BUGOUT_APP_KEY",
                getResources().getString(R.string.channel_id));
    }

    /**
     * Every tappable row, the avatar and the logout text report to onClick, which tells them apart
     * by view id.
     */
    protected void initView() {
        initToolBar(getString(R.string.mine_info));
        ivInfoLogo.setOnClickListener(this);
        linearName.setOnClickListener(this);
        linearSex.setOnClickListener(this);
        linearBirthday.setOnClickListener(this);
        linearMobile.setOnClickListener(this);
        linearAuthentication.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        rlCredit.setOnClickListener(this);
    }


    protected void initData() {
        subscribexBus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_info_logo: //用户头像
                upLoadAvatar();
                break;
            case R.id.rl_credit: { //我的信誉
                Bundle creditBundle = new Bundle();
                // The score defaults to 0 while no profile is loaded, and it is passed as a string
                // under the key "score".
                int score = 0;
                if (mUserInfoBean != null) {
                    score = mUserInfoBean.getUserPoint();
                }
                creditBundle.putString("score", String.valueOf(score));
                startActivity(CreditPointActivity.class, creditBundle);
                break;
            }
            case R.id.linear_name: //修改姓名
                Bundle bundle = new Bundle();
                // An empty string is sent when the name is unknown, so the edit screen always
                // receives a non-null "nickName" extra.
                if (mUserInfoBean != null && mUserInfoBean.getNickName() != null) {
                    bundle.putString("nickName", mUserInfoBean.getNickName());
                } else {
                    bundle.putString("nickName", "");
                }
                // No result handler is defined here; the new name shows up because onStart fetches
                // the profile again when this screen returns to the front.
                startActivityForResult(EditUserNameActivity.class, bundle, Constant.TRUN_EDIT_NAME);
                break;
            case R.id.linear_sex: //修改性别
                selectGender();
                break;
            case R.id.linear_birthday: //修改生日
                // Any exception while parsing the birthday or building the picker is printed, and
                // in that case no dialog appears.
                try {
                    if (mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.getBirthday())) {
                        showDateDialog(DateUtil.getDateForString(mUserInfoBean.getBirthday()));
                    } else {
                        // With no stored birthday, the picker starts at 1990-01-01.
                        showDateDialog(DateUtil.getDateForString("1990-01-01"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_mobile: //修改手机号
                // Without a loaded mobile number, the mobile screen gets empty strings and gender
                // 1; request code 200 is used in both branches.
                if (mUserInfoBean != null && mUserInfoBean.getMobileAccount() != null) {
                    Bundle mobileBundle = new Bundle();
                    mobileBundle.putString("mobileAccount", mUserInfoBean.getMobileAccount());
                    mobileBundle.putString("userAvatar", mUserInfoBean.getUserAvatar());
                    mobileBundle.putInt("gender", mUserInfoBean.getGender());
                    startActivityForResult(MyMobileActivity.class, mobileBundle, 200);
                } else {
                    Bundle mobileBundle = new Bundle();
                    mobileBundle.putString("mobileAccount", "");
                    mobileBundle.putString("userAvatar", "");
                    mobileBundle.putInt("gender", 1);
                    startActivityForResult(MyMobileActivity.class, mobileBundle, 200);
                }
                break;
            case R.id.linear_authentication: //修改认证信息
                Bundle authBundle = new Bundle();
                // The page is chosen in order: deposit status 0 gives page 1, otherwise
                // verification flag 0 gives page 2, and anything else gives page 3, including when
                // no profile is loaded. For example, deposit status 1 with verification 0 gives
                // page 2.
                if (mUserInfoBean != null && mUserInfoBean.getDepositStatus() == 0) {
                    authBundle.putInt("pageIndex", 1);
                } else if (mUserInfoBean != null && mUserInfoBean.getIsAuthenticate() == 0) {
                    authBundle.putInt("pageIndex", 2);
                } else {
                    authBundle.putInt("pageIndex", 3);
                }
                startActivity(AuthenticateActivity.class, authBundle);
                break;
            case R.id.tv_login_out://退出登录
                // Logout is refused with a toast only when the loaded profile reports an order in
                // progress (value 1); with no profile, the confirm dialog opens anyway. The click
                // event is recorded in analytics in every case.
                if (mUserInfoBean != null) {
                    if (mUserInfoBean.getIsHaveOrder() == 1) {
                        ToastUtils.showToast(getApplicationContext(), "您有正在进行中的订单！");
                    } else {
                        dialog();
                    }
                } else {
                    dialog();
                }
                MobclickAgent.onEvent(this, "click_logout");
                break;
            // The back arrow gets its listener in initToolBar, not in initView.
            case R.id.iv_back:
                // 从左向右滑动（左进右出）
                ActivityManagerUtils.getInstance().killActivity(this);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录弹出框提示
     */
    private void dialog() {
        // The logout dialog reuses a shared layout: the comment section is hidden but still takes
        // its space (INVISIBLE), the logout text is shown, and both buttons are relabelled confirm
        // and cancel.
        View view = getLayoutInflater().inflate(R.layout.dialog_logout, null);
        // The dialog scales and fades in over 700 ms, fades out over 400 ms, and closes on an
        // outside touch or the back key.
        final EasyDialog show = new EasyDialog(this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, .9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, .0f)
                .setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();


        final TextView mTvLoginOut = (TextView) view.findViewById(R.id.tv_login_out);
        final LinearLayout mLlComment = (LinearLayout) view.findViewById(R.id.ll_comment_teacher);
        mLlComment.setVisibility(View.INVISIBLE);
        mTvLoginOut.setVisibility(View.VISIBLE);
        final Button mBtnOk = (Button) view.findViewById(R.id.btn_comment);
        final Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnOk.setText("确定");
        mBtnCancel.setText("取消");

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the stored login, then posts an empty alias so the push SDK
                // drops this user's alias, signs the analytics profile off, shows a toast and
                // closes the dialog before finishing the screen.
                mApp.clearLogin();
                setAlias("");
                MobclickAgent.onProfileSignOff();
                MobclickAgent.onEvent(MineInfoActivity.this, "click_logout_submit");
                ToastUtils.showToast(getApplicationContext(), getString(R.string.mine_info_logout));
                show.dismiss();
                finish();
            }
        });
        // A tap on the dialog's root area also dismisses it.
        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    /**
     * 选择性别
     */
    private void selectGender() {
        // The list positions map to gender codes: position 0 (male) becomes 1 and position 1
        // (female) becomes 2. Any other position leaves the loaded code and sends it unchanged.
        final ArrayList<String> itemList = new ArrayList();
        itemList.add("男");
        itemList.add("女");
        String[] contents = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(contents),
                null);
        dialog.isTitleShow(true);
        dialog.title("请选择性别").lvBgColor(getResources().getColor(R.color.color_white))
                .titleTextColor(getResources().getColor(R.color.color_text_unimportant))
                .itemTextColor(getResources().getColor(R.color.base_blue))
                .titleBgColor(getResources().getColor(R.color.color_white))
                .cancelText(getResources().getColor(R.color.base_blue))
                .titleTextSize_SP(16).layoutAnimation(null).cancelText("取消")
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        gender = 1;
                        break;
                    case 1:
                        gender = 2;
                        break;
                    default:
                        break;
                }
                // Only the gender argument is filled in and the rest are null. On success,
                // onUpdateSuccess reloads the profile, so the new label appears without any local
                // view change.
                updateUserInfoHelper.getData(new EditUserInfoRequest(ServerApi.USER_ID, ServerApi
                        .TOKEN, null, String.valueOf(gender), null,
                        null));
            }
        });
    }

    /**
     * 上传头像
     */
    private void upLoadAvatar() {
        // Position 0 opens the camera and position 1 opens the gallery with a limit of one image.
        // Either way, the picture comes back in takeSuccess.
        final ArrayList<String> itemList = new ArrayList();
        itemList.add("拍照");
        itemList.add("从相册选择");
        String[] contents = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(contents),
                null);
        dialog.isTitleShow(true);
        dialog.title("请选择来源").lvBgColor(getResources().getColor(R.color.color_white))
                .titleTextColor(getResources().getColor(R.color.color_text_unimportant))
                .itemTextColor(getResources().getColor(R.color.base_blue))
                .titleBgColor(getResources().getColor(R.color.color_white))
                .cancelText(getResources().getColor(R.color.base_blue))
                .titleTextSize_SP(16).layoutAnimation(null).cancelText("取消")
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        //拍照
                        pictureHelper.takePhoto(getTakePhoto(), true, true);
                        dialog.dismiss();
                        break;
                    case 1:
                        //从相册选择
                        pictureHelper.selectPicture(getTakePhoto(), true, true, 1);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 获取日期Dialog
     * showDateDialog
     */
    private void showDateDialog(List<Integer> date) {
        // Expects date as a list holding year, month and day in indexes 0, 1 and 2, as returned by
        // DateUtil.getDateForString.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Builds yyyy-MM-dd by zero-padding single-digit month and day only. For example,
                // {1990, 3, 7} becomes "1990-03-07", while {2001, 11, 25} needs no padding and
                // becomes "2001-11-25".
                String date = new StringBuilder()
                        .append(dates[0])
                        .append("-")
                        .append(dates[1] > 9 ? dates[1] : "0" + dates[1])
                        .append("-")
                        .append(dates[2] > 9 ? dates[2] : "0" + dates[2])
                        .toString();
                // Only the last argument, the birthday, is set. The update's success path then
                // reloads the profile.
                updateUserInfoHelper.getData(new EditUserInfoRequest(ServerApi.USER_ID, ServerApi
                        .TOKEN, null, null, null,
                        date));
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(date.get(0) - 1).setSelectMonth(date.get(1) - 1).setSelectDay(date.get
                (2) - 1);
        // The upper limit of the picker is set to today's year, month and day, taken from
        // DateUtil.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }

    /**
     * The bean is stored before drawing, so the next onClick branch already sees the fresh
     * profile.
     */
    @Override
    public void onUserInfoSuccess(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
        drawUI(userInfoBean);
    }

    @Override
    public void onUserInfoError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onUserInfoMeassage(int errorCode, String msg) {
        LogUtils.e("getUserInfo---errorCode：" + errorCode + "-----msg:" + msg);
    }

    /**
     * 个人信息界面UI展示
     * drawUI
     */
    private void drawUI(UserInfoBean userInfoBean) {
        // A null bean leaves every view as it was.
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getUserAvatar())) {
                ivInfoLogo.setImageURI(Uri.parse(userInfoBean.getUserAvatar()));
            }
            tvInfoName.setText(userInfoBean.getNickName());
            infoScoreValue.setText(String.valueOf(userInfoBean.getUserPoint()));

            tvEditName.setText(userInfoBean.getNickName());
            tvInfoBirthday.setText(userInfoBean.getBirthday());
            tvInfoMobile.setText(userInfoBean.getMobileAccount());
            // Saves the verification flag in shared preferences under "authentication_status" each
            // time the profile is drawn.
            SharedPreferencesUtils.put(this, "authentication_status", userInfoBean
                    .getIsAuthenticate());
            // Values other than 0 or 1 leave the previous verification label in place.
            switch (userInfoBean.getIsAuthenticate()) {
                case 0:
                    tvInfoAuthenticate.setText("未认证");
                    break;
                case 1:
                    tvInfoAuthenticate.setText("已认证");
                    break;
                default:
                    break;
            }

            // Keeps the field in step with the server, so a dismissed or unmatched gender choice
            // resends this code.
            gender = userInfoBean.getGender();
            switch (userInfoBean.getGender()) {
                case 0:
                    tvInfoSex.setText("未设置");
                    break;
                case 1:
                    tvInfoSex.setText("男");
                    break;
                case 2:
                    tvInfoSex.setText("女");
                    break;
                case 3:
                    tvInfoSex.setText("保密");
                    break;
                default:
                    break;
            }


            // 没有头像时按性别显示默认头像
            if (TextUtils.isEmpty(userInfoBean.getUserAvatar())) {
                switch (userInfoBean.getGender()) {
                    case 2:
                        ivInfoLogo.setImageURI(Uri.parse("res:///" + R.mipmap.avatar_default_female));
                        break;
                    default:
                        ivInfoLogo.setImageURI(Uri.parse("res:///" + R.mipmap.avatar_default));
                        break;
                }
            }
        }
    }

    /**
     * The helpers are rebuilt and the profile fetched on every start, not only in onCreate. That
     * is how changes made on the name, mobile or verification screens appear on return, and it
     * also means click handlers that use the helpers rely on onStart having run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        userInfoHelper = new UserInfoHelper(this, this);
        updateUserInfoHelper = new UpdateUserInfoHelper(this, this);
        pictureHelper = PictureHelper.of(this, true);
        userInfoHelper
                .getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
    }

    @Override
    public void onUpdateSuccess(UpdateUserInfoBean updateUserInfoBean) {
        // The update response carries a user id and token. They are written to the static
        // ServerApi fields and to preferences before the reload request, so the reload already
        // uses them.
        ServerApi.USER_ID = updateUserInfoBean.getUserId();
        ServerApi.TOKEN = updateUserInfoBean.getToken();
        SharedPreferencesUtils.put(this, "user_id", updateUserInfoBean.getUserId());
        SharedPreferencesUtils.put(this, "token", updateUserInfoBean.getToken());
        userInfoHelper
                .getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
    }

    @Override
    public void onUpdateError(Throwable error, String msg) {

    }

    @Override
    public void onUpdateMeassage(int errorCode, String msg) {
        // Server-side status messages from an update are logged and shown as a toast.
        LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    /**
     * After an upload, the avatar is set straight from the returned URL; the profile is not
     * fetched again here.
     */
    @Override
    public void onUploadSuccess(UpdateAvatarBean updateAvatarBean) {
        if (updateAvatarBean != null) {
            ivInfoLogo.setImageURI(Uri.parse(updateAvatarBean.getAvatar_img_url()));
        }
    }

    @Override
    public void onUploadError(Throwable error, String msg) {

    }

    @Override
    public void onUploadMeassage(int errorCode, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first result image is uploaded, using its compressed file path together with
        // the current id and token.
        File file = new File(result.getImages().get(0).getCompressPath());
        updateUserInfoHelper.upLoad(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN),
                file);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tags this screen's log lines with the class name.
        com.dashen.utils.LogUtils.setTag(this.getClass().getSimpleName());
        com.dashen.utils.LogUtils.e("======================onResume============================" + getClass().getSimpleName());
        Bugout.onResume(this);

        //友盟统计
        MobclickAgent.onResume(this);
    }

    /**
     * Every touch event is passed to the crash-report SDK before normal dispatch, and the result
     * of normal dispatch is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugout.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugout.onPause(this);

        //友盟统计
        MobclickAgent.onPause(this);

        LogUtils.e("======================onPause============================" + getClass().getSimpleName());
        // Hides the soft keyboard on pause, but only when some view still holds focus, because the
        // window token comes from that view.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        //存在焦点
        if (getCurrentFocus() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0); //强制隐藏键盘
        }
    }

    /**
     * 初始化顶部导航栏
     */
    public void initToolBar(String titleName) {
        // Both views come from the included toolbar in the layout; the back arrow is sent to the
        // iv_back case in onClick.
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack.setOnClickListener(this);
        tvTitle.setText(titleName);
    }

    /**
     * Forward activity cls.
     *
     * @param cls   the cls
     * @param bundle the bundle
     * @param requestCode the requestCode
     */
    @Override
    protected void startActivityForResult(Class<?> cls, Bundle bundle,int requestCode) {
        // Wraps the target class and extras in an explicit intent and forwards the request code
        // unchanged.
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void onBackPressed() {
        // 从左向右滑动（左进右出）
        ActivityManagerUtils.getInstance().killActivity(this);
        // super is not called; closing is left to ActivityManagerUtils.killActivity, followed by
        // the left-to-right slide animation.
        overridePendingTransition(android.R.anim.slide_in_left, android
                .R.anim.slide_out_right);
    }

    /**
     * 结束时从Activity管理栈中移除
     */
    @Override
    public void finish() {
        // Pairs with addActivity in onCreate, so the manager's stack drops this screen however it
        // is finished.
        super.finish();
        ActivityManagerUtils.getInstance().removeActivity(this);
    }

    //Set alias
    private void setAlias(String alias) {
        // The alias is not set directly. It travels as an RxBus event tagged MSG_SET_ALIAS and is
        // picked up by the subscription in subscribexBus.
        AliasSettingBean aliasSettingBean = new AliasSettingBean(Constant.MSG_SET_ALIAS, alias);
        RxBus.getInstance().post(new MessageEvent(Constant.MSG_SET_ALIAS, aliasSettingBean));
    }

    /**
     * 订阅过程
     */
    private void subscribexBus() {
        // Events are delivered on the main thread. Only the MSG_SET_ALIAS tag is acted on, and its
        // payload is cast to AliasSettingBean; all other tags are ignored.
        subscribe = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<MessageEvent>() {
                    @Override
                    public void onNext(MessageEvent messageEvent) {
                        switch (messageEvent.getTag()) {
                            case Constant.MSG_SET_ALIAS://设置别名
                                LogUtils.e("Set alias in handler.");
                                AliasSettingBean aliasSettingBean = (AliasSettingBean) messageEvent
                                        .getPayload();
                                // Tags are passed as null and only the alias is given. The outcome
                                // arrives in mAliasCallback.
                                JPushInterface.setAliasAndTags(getApplicationContext(),
                                        aliasSettingBean.getAlias(),
                                        null,
                                        mAliasCallback);
                                LogUtils.e("setAlias--------》alias：" +
                                        aliasSettingBean.getAlias());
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
        // Stops RxBus from delivering events to this destroyed screen, including retries that
        // mAliasCallback has scheduled.
        subscribe.unsubscribe();
    }

    /**
     * Handles the push SDK's answer: code 0 is logged as success, 6002 (timeout) schedules a
     * retry, and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, final String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.e("TAG", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.e("TAG", logs);
                    // 延迟 60 秒后重新发送设置别名事件
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 1000 * 60 = 60000 ms, the same alias is posted again. If the
                            // subscription is still open, the SDK is called once more, so repeated
                            // timeouts keep retrying every 60 seconds.
                            AliasSettingBean aliasSettingBean = new
                                    AliasSettingBean(Constant.MSG_SET_ALIAS, alias);
                            RxBus.getInstance().post(new MessageEvent(Constant.MSG_SET_ALIAS,
                                    aliasSettingBean));
                        }
                    }, 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("TAG", logs);
            }
        }
    };

}
