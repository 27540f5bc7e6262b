/*
 * Gives every screen one start-up order: portrait, layout from getLayoutId, the MarsApp reference,
 * ButterKnife binding, initView, initData, then registration with ActivityManagerUtils, which
 * finish undoes. initToolBar wires the shared title bar, whose back arrow onClick handles.
 * onResume and onPause pair the Bugout calls and, unless setFragmentFlag(true) was called, the
 * MobclickAgent page calls; onPause also hides the keyboard.
 */
package com.vallelor.mars.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dashen.utils.LogUtils;
import com.testin.agent.Bugout;
import com.umeng.analytics.MobclickAgent;
import com.vallelor.mars.MarsApp;
import com.vallelor.mars.R;
import com.vallelor.mars.common.utils.ActivityManagerUtils;
import com.vallelor.mars.common.utils.StatusBarUtils;

/**
 * Base of the app's screens: sets the layout, binds its views, fills the title bar and tracks the
 * screen in ActivityManagerUtils.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate before initView, so subclasses may use it there.
     */
    protected MarsApp           mApp;
    /**
     * These four are null until initToolBar runs, and stay null on screens that never call it.
     */
    protected TextView          tvTitle;
    protected ImageView         ivBack;
    protected TextView          tvRight;
    protected ImageView         ivRight;
    /**
     * True on screens whose pages are their fragments; the activity itself is then not counted as
     * a page.
     */
    private boolean             fragmentFlag;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        // The cast holds only while the manifest's application class is MarsApp; otherwise
        // onCreate throws ClassCastException.
        mApp = (MarsApp) getApplication();
        ButterKnife.bind(this);
        initView();
        initData();
        // Registered so that ActivityManagerUtils can close it; finish() removes it again.
        ActivityManagerUtils.getInstance().addActivity(this);
    }

    /**
     * 初始化顶部导航栏
     */
    public void initToolBar(String titleName) {
        // The layout must contain all four ids; a missing back arrow, title or right text leads to
        // a NullPointerException below. Call this only after setContentView, for example from
        // initView.
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        // Only the back arrow and the right text report clicks here; the right image gets no
        // listener.
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvTitle.setText(titleName);
    }

    /**
     * A subclass override that skips super.onClick leaves the back arrow doing nothing unless it
     * handles ivBack itself.
     */
    @Override
    public void onClick(View v) {
        // Only the title bar's back arrow is handled here; screens with an arrow of their own
        // handle it themselves.
        if (v == ivBack) {
            ActivityManagerUtils.getInstance().killActivity(this);
            // Set right after the close so the slide-right animation applies to leaving this
            // screen.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, int enterAnim, int exitAnim) {
        startActivity(cls, null, enterAnim, exitAnim);
    }

    public void startActivity(Class<?> cls, Bundle bundle, int enterAnim, int exitAnim) {
        // overridePendingTransition takes effect only right after startActivity or finish, so it
        // must follow the start.
        startActivity(cls, bundle);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Lets the screen draw under a transparent status bar.
     */
    public void setStatusBarFull(Activity activity, int alpha, View needOffsetView) {
        StatusBarUtils.setStatusBarBgFull(activity);
    }

    public void setFragmentFlag(boolean fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The log tag follows the screen in front, so a subclass named MainActivity logs under
        // "MainActivity" once it resumes.
        LogUtils.setTag(getClass().getSimpleName());
        Bugout.onResume(this);
        // The same flag gates onPause, keeping each MobclickAgent onResume matched with an
        // onPause.
        if (!fragmentFlag) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugout.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugout.onPause(this);
        if (!fragmentFlag) {
            MobclickAgent.onPause(this);
        }
        // Without a focused view there is no window token to close the keyboard with, so nothing
        // is done.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removal comes after super.finish, so a screen closed through finish leaves the
        // ActivityManagerUtils list too.
        ActivityManagerUtils.getInstance().removeActivity(this);
    }
}
