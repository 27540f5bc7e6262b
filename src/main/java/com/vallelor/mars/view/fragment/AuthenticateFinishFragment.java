/*
 * Shows the last authentication page, whose one button records an analytics event, opens the QR
 * scanner and closes the hosting activity. ButterKnife binds the button in onCreateView, after
 * BaseFragment has built the view, and releases it in onDestroyView.
 */
package com.vallelor.mars.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseFragment;
import com.vallelor.mars.view.activity.ScanQRCodeActivity;

/**
 * Last authentication step. "立即用车" leaves the authentication screen and opens the scanner.
 */
public class AuthenticateFinishFragment extends BaseFragment {

    @BindView(R.id.btn_to_use_car)
    Button btnToUseCar;

    Unbinder unbinder;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_authenticate_finish;
    }

    public static AuthenticateFinishFragment newInstance(String argument) {
        AuthenticateFinishFragment fragment = new AuthenticateFinishFragment();
        Bundle bdl = new Bundle();
        bdl.putString("mArgument", argument);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    protected void initView() {
        // The fragment is its own listener, so a tap arrives in onClick below; the button must
        // already be bound when this runs.
        btnToUseCar.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_to_use_car:
                // The event is sent before navigating, so it is recorded even though the activity
                // finishes right after.
                MobclickAgent.onEvent(activity, "click_use_atonce");
                startActivity(new Intent(activity, ScanQRCodeActivity.class));
                // Finishing the activity takes the authentication screen off the back stack, so
                // Back from the scanner does not lead here again.
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bound to the root that super.onCreateView built from getLayoutView; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound button, so the fragment holds no view once its view is gone.
        unbinder.unbind();
    }
}
