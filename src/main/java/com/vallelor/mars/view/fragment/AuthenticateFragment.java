/*
 * Collects a name and an ID card number and sends them to the AUTHENTICATE endpoint. ButterKnife
 * binds the views in onCreateView and releases them in onDestroyView, and initView wires two text
 * watchers and the click listener. The watchers keep the submit button clickable only while both
 * fields hold non-blank text. onClick checks the same condition again and then calls getData,
 * which posts the request through HttpUtils; a reply with status 1 is broadcast as AUTHENTICATE_OK
 * on RxBus.
 */
package com.vallelor.mars.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseFragment;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.AuthenticateResultBean;
import com.vallelor.mars.common.network.request.AuthenticateRequest;
import com.vallelor.mars.common.network.service.AuthenticateService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.RequestBody;

import rx.Observable;

public class AuthenticateFragment extends BaseFragment {

    @BindView(R.id.et_authenticate_name)
    EditText etAuthenticateName;
    @BindView(R.id.et_authenticate_card)
    EditText etAuthenticateCard;
    @BindView(R.id.btn_submit_authenticate)
    Button btnSubmitAuthenticate;

    private String mArgument;

    Unbinder unbinder;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_authenticate;
    }

    /**
     * Puts the argument into the fragment's arguments Bundle, which is kept when the fragment is
     * recreated and which onCreate reads back; a fragment built with the plain constructor has
     * null arguments, and onCreate would then throw.
     */
    public static AuthenticateFragment newInstance(String argument) {
        AuthenticateFragment fragment = new AuthenticateFragment();
        Bundle bdl = new Bundle();
        bdl.putString("mArgument", argument);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgument = getArguments().getString("mArgument");
    }

    @Override
    protected void initView() {
        // The watchers below change the button's background and clickable flag only when a field's
        // text changes, so before the first edit the button keeps the state the layout gives it.
        btnSubmitAuthenticate.setOnClickListener(this);
        etAuthenticateCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank means empty after trim, so a field of only spaces counts as empty; for
                // example, name "ab" with card "   " disables the button.
                if (s.toString().trim().length() > 0 && etAuthenticateName.getText().toString().trim().length() > 0) {
                    btnSubmitAuthenticate.setBackgroundResource(R.drawable.login_submit_select);
                    btnSubmitAuthenticate.setClickable(true);
                } else {
                    btnSubmitAuthenticate.setBackgroundResource(R.drawable.login_submit_unselect);
                    btnSubmitAuthenticate.setClickable(false);
                }
            }
        });
        // Mirrors the card watcher with the roles swapped, so an edit to either field re-checks
        // both.
        etAuthenticateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0 && etAuthenticateCard.getText().toString().trim().length() > 0) {
                    btnSubmitAuthenticate.setBackgroundResource(R.drawable.login_submit_select);
                    btnSubmitAuthenticate.setClickable(true);
                } else {
                    btnSubmitAuthenticate.setBackgroundResource(R.drawable.login_submit_unselect);
                    btnSubmitAuthenticate.setClickable(false);
                }
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit_authenticate:
                // The same trim checks run again on click, name first, so when both fields are
                // blank only the name toast appears.
                if (etAuthenticateName.getText().toString().trim().length() > 0) {
                    if (etAuthenticateCard.getText().toString().trim().length() > 0) {
                        // Both values are sent trimmed, together with the stored USER_ID and
                        // TOKEN; the analytics event is logged as soon as the request starts,
                        // whatever its outcome.
                        getData(new AuthenticateRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                                etAuthenticateName.getText().toString().trim(), etAuthenticateCard.getText().toString().trim()));


                        MobclickAgent.onEvent(activity, "click_authenticate");
                    } else {
                        ToastUtils.showToast(activity.getApplicationContext(), "身份证号码不能为空");
                    }
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), "姓名不能为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view back to null and throws if it is called twice, so no code
        // may touch these views after this point.
        unbinder.unbind();
    }


    /**
     * Sends the request through HttpUtils, which answers through this listener. Only status 1 has
     * an effect; any other status or a null body is dropped without notice. Server messages are
     * shown as a toast, and onLogOut hands control to ReLoginUtils.
     */
    public void getData(final AuthenticateRequest authenticateRequest) {
        HttpUtils.getRequest(ServerApi.Api.AUTHENTICATE, authenticateRequest, new HttpUtils.OnResultListener<AuthenticateResultBean>() {
            @Override
            public void onSuccess(AuthenticateResultBean authenticateResultBean) {
                if (authenticateResultBean != null) {
                    switch (authenticateResultBean.getStatus()) {
                        case 1:
                            RxBus.getInstance().post(new MessageEvent(Constant.AUTHENTICATE_OK, null));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable error, String msg) {

            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
                ToastUtils.showToast(activity.getApplicationContext(), msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin(activity);
            }


            @Override
            public Observable<ResultBean<AuthenticateResultBean>> getObservable(String url, RequestBody requestBody) {
                return RetrofitHelper.getService(AuthenticateService.class).getData(url);
            }
        });
    }

}
