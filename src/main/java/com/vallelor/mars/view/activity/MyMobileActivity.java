/*
 * Shows the user's current mobile number and avatar, and opens a verification screen for changing
 * the number. initView sets the toolbar and the button listener. initData then fills both views
 * from the starting intent's extras. onClick forwards the same account to VerifyMobileActivity.
 */
package com.vallelor.mars.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;

public class MyMobileActivity extends BaseActivity {
    @BindView(R.id.change_mobile_logo)
    SimpleDraweeView changeMobileLogo;
    @BindView(R.id.tv_current_mobile)
    TextView tvCurrentMobile;
    @BindView(R.id.btn_change_mobile)
    Button btnChangeMobile;
    /**
     * Read once in initData and passed on unchanged when the change button is pressed.
     */
    private String mobileAccount;
    private String userAvatar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_mobile;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.my_mobile));
        btnChangeMobile.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Requires the starting intent to carry extras. A missing avatar reads as empty; if "gender"
        // is absent, getInt returns 0.
        Bundle bundle=getIntent().getExtras();
        mobileAccount=(String)  bundle.get("mobileAccount");
        userAvatar=bundle.getString("userAvatar","");
        int gender=bundle.getInt("gender");
        // The avatar URI is set first and replaced below only when the string is empty. For
        // example, "" with gender 2 ends on the female default image.
        changeMobileLogo.setImageURI(Uri.parse(userAvatar));
        if(TextUtils.isEmpty(userAvatar)){
            // Only gender 2 picks the female default. Every other value, including the 0 from a
            // missing key, picks the general default.
            switch (gender){
                case 2:
                    changeMobileLogo.setImageURI(Uri.parse("res:///" + R.mipmap.avatar_default_female));
                    break;
                default:
                    changeMobileLogo.setImageURI(Uri.parse("res:///" + R.mipmap.avatar_default));
                    break;
            }
        }
        tvCurrentMobile.setText(mobileAccount);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_change_mobile:
                Bundle bundle=new Bundle();
                bundle.putString("mobileAccount",mobileAccount);
                // Tells the next screen which screen started it.
                bundle.putString("from","MyMobileActivity");
                startActivity(VerifyMobileActivity.class,bundle);
                break;
            default:
                break;
        }
    }

}
