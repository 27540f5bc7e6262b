/*
 * Backs the red packet history, reusing row views through a ViewHolder stored in the view's tag.
 * setData swaps the whole list and redraws it. getView writes the creation time, the bike number
 * and the amount. The sign of the amount comes only from the record type, never from the balance
 * itself.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.model.RedPacketBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Adapter for red packet records: time, bike number and amount, the amount rounded to 2 places;
 * a withdrawal (type 2) is shown as a negative amount.
 */
public class RedPacketAdapter extends BaseAdapter {
    /**
     * The caller's list, not copied; it must not be null.
     */
    private List<RedPacketBean> lists;
    private Context context;

    public RedPacketAdapter(Context context, List<RedPacketBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the reference and redraws the visible rows.
     */
    public void setData(List<RedPacketBean> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public RedPacketBean getItem(int position) {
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
            convertView = View.inflate(parent.getContext(), R.layout.item_red_packet, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedPacketBean bean = lists.get(position);
        holder.tvRedPacketTime.setText(bean.getCreateTimeStr());
        holder.tvRedPacketNo.setText(bean.getBicycleNo());
        // BigDecimal.valueOf works from the shortest decimal text of the value, so 1.235 rounds
        // half up to "1.24" and 3 becomes "3.00". A record of type 2 with 3 shows "-¥3.00"; any
        // other type shows "¥3.00".
        holder.tvRedPacketBalance.setText((bean.getRedPacketsType() == 2 ? "-¥" : "¥") + BigDecimal.valueOf(bean.getBalance()).setScale(2, RoundingMode.HALF_UP));
        return convertView;
    }

    class ViewHolder {
        TextView tvRedPacketTime, tvRedPacketNo, tvRedPacketBalance;

        ViewHolder(View view) {
            tvRedPacketTime = (TextView) view.findViewById(R.id.tv_red_packet_time);
            tvRedPacketNo = (TextView) view.findViewById(R.id.tv_red_packet_no);
            tvRedPacketBalance = (TextView) view.findViewById(R.id.tv_red_packet_balance);
        }
    }
}
