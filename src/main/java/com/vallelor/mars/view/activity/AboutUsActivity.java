/*
 * Screen that sets a toolbar title and shows the app's version name, read through AppUtils and
 * appended to a localized prefix string.
 */
package com.vallelor.mars.view.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.AppUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_about_us_version)
    TextView tvAboutUsVersion;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.drawer_about_us));
    }

    @Override
    protected void initData() {
        String versionName = AppUtils.getVersionName(getApplicationContext());
        // The prefix and the version name are joined with nothing between them, so any separator
        // has to be part of the version_name string resource.
        tvAboutUsVersion.setText(getString(R.string.version_name) + versionName);
    }
}
