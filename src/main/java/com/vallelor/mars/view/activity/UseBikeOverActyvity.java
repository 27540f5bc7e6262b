/*
 * Shows the bicycle number and the amount due for a finished ride, taken from an order detail
 * object passed in the intent under orderDetailsData.
 */
package com.vallelor.mars.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.common.network.model.OrderDetailsBean;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UseBikeOverActyvity extends BaseActivity {

    @BindView(R.id.tv_time_count)
    TextView tvTimeCount;
    @BindView(R.id.tv_cost_count)
    TextView tvCostCount;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_over_ride)
    Button tvOverRide;


    private OrderDetailsBean.OrderDetailDataBean orderDetailDataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_bike_over_actyvity;
    }

    @Override
    protected void initView() {

        // The inherited back icon is hidden and made unclickable, so the toolbar offers no way
        // back.
        initToolBar("用车中");
        ivBack.setVisibility(View.GONE);
        ivBack.setClickable(false);

        tvOverRide.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        orderDetailDataBean = getIntent().getExtras().getParcelable("orderDetailsData");
        // If the extra is missing, nothing is filled in and the views keep their layout text.
        if (orderDetailDataBean != null) {
            tvCarNo.setText("车牌号：" + orderDetailDataBean.getBicycleNo());
            try {
                // needPay is parsed as a decimal and rounded half up to two places, so "3.145"
                // shows as 3.15 and "8" as 8.00. A null or non-numeric value throws, is caught,
                // and leaves the cost text unchanged.
                BigDecimal realPay = new BigDecimal(orderDetailDataBean.getNeedPay());
                realPay = realPay.setScale(2, RoundingMode.HALF_UP);
                tvCostCount.setText(realPay.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

}
