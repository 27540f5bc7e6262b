/*
 * Backs the coupon list, reusing row views through a ViewHolder stored in the tag. getView writes
 * the name, the price after "¥", the period and a status label chosen by the status code. It then
 * colours the name and price: the important colour for status 0 and the unimportant colour for any
 * other code. A code other than 0, 1 or 2 is labelled unused but coloured grey.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.model.BikeTicketBean;

import java.util.List;

/**
 * Adapter for bike coupon rows: name, amount, period and status. Used and expired coupons are
 * shown in the grey text colour.
 */
public class BikeTicketAdapter extends BaseAdapter {
    /**
     * The caller's list, not copied; it must not be null.
     */
    private List<BikeTicketBean> lists;
    /**
     * Needed to look up the text colours in getView.
     */
    private Context context;

    public BikeTicketAdapter(Context context, List<BikeTicketBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the reference and redraws the visible rows.
     */
    public void setData(List<BikeTicketBean> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public BikeTicketBean getItem(int position) {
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
            // A new row gets its holder stored in the tag for later reuse.
            convertView = View.inflate(parent.getContext(), R.layout.item_bike_ticket, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BikeTicketBean bean = lists.get(position);
        holder.tvTicketName.setText(bean.getName());
        // The price is appended exactly as getPrice gives it, with no rounding.
        holder.tvTicketPrice.setText("¥" + bean.getPrice());
        holder.tvTicketTime.setText(bean.getBeginTimeStr() + " - " + bean.getEndTimeStr());
        // 0 unused, 1 used, 2 expired
        switch (bean.getStatus()) {
            case 1:
                holder.tvTicketStatus.setText("已使用");
                break;
            case 2:
                holder.tvTicketStatus.setText("已过期");
                break;
            // Covers 0 and any unknown code.
            default:
                holder.tvTicketStatus.setText("未使用");
                break;
        }
        // The colour is set on every bind, so a reused row never keeps the previous coupon's
        // colour. Only the name and price change colour; the time and status keep the layout's
        // colour.
        int color = context.getResources().getColor(bean.getStatus() == 0
                ? R.color.color_text_important : R.color.color_text_unimportant);
        holder.tvTicketName.setTextColor(color);
        holder.tvTicketPrice.setTextColor(color);
        return convertView;
    }

    class ViewHolder {
        TextView tvTicketName, tvTicketPrice, tvTicketTime, tvTicketStatus;

        ViewHolder(View view) {
            tvTicketName = (TextView) view.findViewById(R.id.tv_ticket_name);
            tvTicketPrice = (TextView) view.findViewById(R.id.tv_ticket_price);
            tvTicketTime = (TextView) view.findViewById(R.id.tv_ticket_time);
            tvTicketStatus = (TextView) view.findViewById(R.id.tv_ticket_status);
        }
    }
}
