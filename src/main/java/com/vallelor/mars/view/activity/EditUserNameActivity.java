/*
 * Lets the user edit their nickname and save it through UpdateUserInfoHelper, which reports
 * results back through the UpdateUserInfoView callbacks this activity implements. initData creates
 * the helper, fills the field with the current name from the intent and schedules the keyboard.
 * The toolbar's right text sends a non-blank name, and the clear icon empties the field. On a
 * successful update, the returned user id and token replace the values in ServerApi and in
 * SharedPreferences before the activity finishes with RESULT_OK.
 */
package com.vallelor.mars.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.UpdateAvatarBean;
import com.vallelor.mars.common.network.model.UpdateUserInfoBean;
import com.vallelor.mars.common.network.request.EditUserInfoRequest;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.UpdateUserInfoHelper;
import com.vallelor.mars.presenter.viewinter.UpdateUserInfoView;

import java.util.Timer;
import java.util.TimerTask;

public class EditUserNameActivity extends BaseActivity implements UpdateUserInfoView {
    @BindView(R.id.et_info_name)
    EditText etInfoName;
    @BindView(R.id.iv_close_name)
    ImageView ivCloseName;
    //用户信息更新，图像上传的实现类
    private UpdateUserInfoHelper updateUserInfoHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.change_name));
        tvRight.setText(R.string.save_change_name);
        tvRight.setVisibility(View.VISIBLE);
        ivCloseName.setOnClickListener(this);

        //监听输入框的变化，显示  清空 小X 按钮
        etInfoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the field's emptiness on every change, including the
                // setText in initData and the clear click.
                if (s.toString().length() > 0) {
                    ivCloseName.setVisibility(View.VISIBLE);
                } else {
                    ivCloseName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        // The helper must exist before any click reaches onClick, which calls it.
        updateUserInfoHelper = new UpdateUserInfoHelper(this, this);

        String nickName = (String) getIntent().getExtras().get("nickName");
        etInfoName.setText(nickName);
        // The cursor moves to the end only when there is a name, so a null or empty name skips
        // setSelection.
        if (nickName != null && nickName.length() > 0)
            etInfoName.setSelection(nickName.length());

        getFocus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close_name:
                etInfoName.setText("");
                break;
            case R.id.tv_right:
                // The name goes in the fifth argument and the other fields are null; a name made
                // only of spaces is refused, but the text is sent untrimmed.
                if (etInfoName.getText().toString().trim().length() > 0)
                    //请求更改 用户昵称   信息
                    updateUserInfoHelper.getData(new EditUserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN, null, null, etInfoName.getText().toString(), null));
                else
                    ToastUtils.showToast(getApplicationContext(), "输入内容不能为空哦(⊙o⊙)");
                break;
        }
    }

    /**
     * 弹出软键盘，获取焦点
     */
    private void getFocus() {
        // Fires once after 300 ms to show the keyboard for the name field, then cancels the timer.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etInfoName.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etInfoName, 0);
                timer.cancel();
            }
        }, 300);
    }

    @Override
    public void onUpdateSuccess(UpdateUserInfoBean updateInfoBean) {
        // The returned user id and token overwrite the shared ServerApi values used by later
        // requests, and are also saved to SharedPreferences.
        ServerApi.USER_ID = updateInfoBean.getUserId();
        ServerApi.TOKEN = updateInfoBean.getToken();
        SharedPreferencesUtils.put(this, "user_id", updateInfoBean.getUserId());
        SharedPreferencesUtils.put(this, "token", updateInfoBean.getToken());

        // RESULT_OK tells a caller that started this screen for a result that the name was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateError(Throwable ex, String error) {

    }

    @Override
    public void onUpdateMeassage(int errorCode, String msg) {
        // Server messages are both logged and shown as a toast, so the user sees why a save was
        // refused.
        LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onUploadSuccess(UpdateAvatarBean updateAvatarBean) {

    }

    @Override
    public void onUploadError(Throwable ex, String error) {

    }

    @Override
    public void onUploadMeassage(int errorCode, String msg) {

    }
}
