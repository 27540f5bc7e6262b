/*
 * Shows a deposit amount passed in the launching intent and closes when the user presses the
 * confirm button.
 */
package com.vallelor.mars.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;

public class DespositReturnActivity extends BaseActivity{
    @BindView(R.id.tv_rdesposit_money)
    TextView tvRdespositMoney;
    @BindView(R.id.desposit_money_unit)
    TextView despositMoneyUnit;
    @BindView(R.id.desposit_return_status)
    TextView despositReturnStatus;
    @BindView(R.id.btn_desposit_ok)
    Button btnDespositOk;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_desposit_return;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.desposit_return));
        btnDespositOk.setOnClickListener(this);
        // The launching intent must carry extras; if there are none, getExtras() returns null and
        // this line throws.
        String deposit = getIntent().getExtras().getString("deposit");
        tvRdespositMoney.setText(deposit);
    }

    @Override
    protected void initData() {

    }
    /**
     * Only the confirm button is handled here; every click also passes through BaseActivity's
     * onClick first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_desposit_ok:
                finish();
                break;
        }
    }
}
