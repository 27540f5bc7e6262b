/*
 * Shows the personal center layout; only the custom back arrow is wired, and initData loads
 * nothing.
 */
package com.vallelor.mars.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;

/**
 * 个人中心: an app bar with its own back arrow.
 */
public class PersonalCenterActivity extends BaseActivity {

    Toolbar      toolbar;
    AppBarLayout mAblBar;
    TextView     title;
    ImageView    ivBackPersonal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initView() {
        ivBackPersonal.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then a tap on this arrow closes the screen.
        super.onClick(v);
        if (v.getId() == R.id.iv_back_personal) {
            finish();
        }
    }
}
