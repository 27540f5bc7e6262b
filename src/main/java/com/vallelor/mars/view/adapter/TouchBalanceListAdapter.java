/*
 * Backs the balance record list, whose items may be expense records, recharge records or a mix of
 * both. Both kinds share one row layout and holder. getView picks what to write by each item's
 * runtime type. Any item that is not an ExpenseHistoryBean is cast to RechargeHistoryBean, so the
 * list may hold only these two types. Expense amounts carry "-¥" and recharge amounts "+¥", both
 * rounded half up to 2 places.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.model.ExpenseHistoryBean;
import com.vallelor.mars.common.network.model.RechargeHistoryBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Adapter for the balance records of TouchBalanceFragment. An ExpenseHistoryBean row shows the
 * time, the bike number and the amount paid; a RechargeHistoryBean row the time, the way of payment
 * and the amount paid in with any bonus.
 */
public class TouchBalanceListAdapter extends BaseAdapter {
    /**
     * A wildcard list, so one adapter serves either history; it must not be null.
     */
    private List<?> lists;
    private Context context;

    public TouchBalanceListAdapter(Context context, List<?> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the reference and redraws; the new list may hold the other record type.
     */
    public void setData(List<?> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row gets its holder stored in the tag for reuse.
            convertView = View.inflate(parent.getContext(), R.layout.item_touch_balance, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = lists.get(position);
        if (item instanceof ExpenseHistoryBean) {
            ExpenseHistoryBean bean = (ExpenseHistoryBean) item;
            holder.tvBalanceTime.setText(bean.getCreateTimeStr());
            holder.tvBalanceType.setText("车辆编号 " + bean.getBicycleNo());
            // A null or non-numeric amount is shown as it came.
            try {
                // A parsable amount is rounded half up to 2 places, so 12.5 gives "-¥12.50".
                holder.tvBalanceMoney.setText("-¥" + new BigDecimal(bean.getRealPay()).setScale(2, RoundingMode.HALF_UP));
            } catch (Exception e) {
                holder.tvBalanceMoney.setText("-¥" + bean.getRealPay());
            }
        } else {
            // The fallback branch, so any other item type fails with a ClassCastException here.
            RechargeHistoryBean bean = (RechargeHistoryBean) item;
            holder.tvBalanceTime.setText(bean.getCreateTimeStr());
            // 1 Alipay, 2 WeChat
            holder.tvBalanceType.setText(bean.getPayType() == 2 ? "微信充值" : "支付宝充值");
            String money = "+¥" + scale(bean.getPayBalance());
            // The bonus is added only when it is present and above zero. Pay 100 with a bonus of
            // 20 gives "+¥100.00（送¥20.00）"; a bonus of 0 or null gives "+¥100.00".
            if (bean.getGiveBalance() != null && bean.getGiveBalance().signum() > 0) {
                money += "（送¥" + scale(bean.getGiveBalance()) + "）";
            }
            holder.tvBalanceMoney.setText(money);
        }
        return convertView;
    }

    /**
     * A null value becomes "0.00", so a missing pay amount shows "+¥0.00". Otherwise the value is
     * rounded half up to 2 places, so 9.995 gives "10.00".
     */
    private static String scale(BigDecimal value) {
        return value == null ? "0.00" : value.setScale(2, RoundingMode.HALF_UP).toString();
    }

    class ViewHolder {
        TextView tvBalanceTime, tvBalanceType, tvBalanceMoney;

        ViewHolder(View view) {
            tvBalanceTime = (TextView) view.findViewById(R.id.tv_balance_time);
            tvBalanceType = (TextView) view.findViewById(R.id.tv_balance_type);
            tvBalanceMoney = (TextView) view.findViewById(R.id.tv_balance_money);
        }
    }
}
