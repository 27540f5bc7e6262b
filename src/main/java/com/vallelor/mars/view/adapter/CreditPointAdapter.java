/*
 * Backs the credit point history, reusing row views through a ViewHolder stored in the view's tag.
 * setData swaps the whole list and redraws it. getView writes the reason, the creation time and
 * the point change with its sign.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.model.CreditPointBean;

import java.util.List;

/**
 * Adapter for credit point records: reason, time and the signed change, for example "+5" or "-3".
 */
public class CreditPointAdapter extends BaseAdapter {
    /**
     * The caller's list, not copied; it must not be null, since getCount reads its size.
     */
    private List<CreditPointBean> lists;
    private Context context;

    public CreditPointAdapter(Context context, List<CreditPointBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the reference and redraws every visible row.
     */
    public void setData(List<CreditPointBean> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public CreditPointBean getItem(int position) {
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
            // A new row gets its holder stored in the tag, so reused rows skip the lookups.
            convertView = View.inflate(parent.getContext(), R.layout.item_credit_point, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CreditPointBean bean = lists.get(position);
        holder.tvCreditReason.setText(bean.getReason());
        holder.tvCreditTime.setText(bean.getCreateTimeStr());
        // Only a positive value gets a "+". A negative value already prints its own "-", as with
        // -3 giving "-3", and 0 prints as "0" with no sign.
        holder.tvCreditPoint.setText((bean.getPoint() > 0 ? "+" : "") + bean.getPoint());
        return convertView;
    }

    class ViewHolder {
        TextView tvCreditReason, tvCreditTime, tvCreditPoint;

        ViewHolder(View view) {
            tvCreditReason = (TextView) view.findViewById(R.id.tv_credit_reason);
            tvCreditTime = (TextView) view.findViewById(R.id.tv_credit_time);
            tvCreditPoint = (TextView) view.findViewById(R.id.tv_credit_point);
        }
    }
}
