/*
 * Backs a list view of ride records. Each row shows a ride's start time, bike number and paid
 * amount, and tapping a row opens TravelWebViewActivity with a details URL and sharing fields in a
 * Bundle. Rows are recycled through a ViewHolder kept in the view's tag, so getView has to set
 * every field it shows on each call. setData swaps the whole backing list and asks the view to
 * redraw; the adapter keeps the reference it is given and reads it directly.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.TravelBean;
import com.vallelor.mars.view.activity.TravelWebViewActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class TravelListAdapter extends BaseAdapter {
    /**
     * Shared by getCount, getItem, getView and the click listeners, which all index into whichever
     * list was set last; a null list makes getCount throw.
     */
    private List<TravelBean> lists;
    private Context context;

    public TravelListAdapter(Context context, List<TravelBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the reference, not the contents, so later changes the caller makes to the passed
     * list show up the next time rows are drawn.
     */
    public void setData(List<TravelBean> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public TravelBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id is not tied to a ride across setData calls.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating only when no recycled view is given limits the findViewById work to the first
        // use of each row view; later calls reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_travel_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTravelTime.setText(lists.get(position).getStartRideTime());
        holder.tvTravelNo.setText(lists.get(position).getBicycleNo());
        // A null or non-numeric realPay throws here and is only logged; the cost text is then
        // cleared, as a recycled row may hold another ride's. For example "3.145" shows as "¥3.15"
        // and "2" shows as "¥2.00".
        try {
            BigDecimal realPay = new BigDecimal(lists.get(position).getRealPay());
            realPay = realPay.setScale(2, RoundingMode.HALF_UP);
            holder.tvTravelCostValue.setText("¥" + realPay.toString());
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvTravelCostValue.setText("");
        }

        // A new listener is set on every bind, so a recycled row opens the ride now at its
        // position; the list field is read again when the click happens, not when the row is
        // bound.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TravelWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The url extra joins the base address, the TRAVEL_DETAILS path, the ride order
                // id, a hyphen and the current USER_ID.
                bundle.putString("url", "http://api.rideshare.example" + ServerApi.Api.TRAVEL_DETAILS + lists.get(position).getRideOrderId() + "-" + ServerApi.USER_ID);
                bundle.putString("title", "行程详情");
                bundle.putString("shareTitle", lists.get(position).getTitle());
                bundle.putString("shareSubTitle", lists.get(position).getSubTitle());
                bundle.putString("shareImage", lists.get(position).getShareImage());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvTravelTime, tvTravelCostValue, tvTravelNo;
        RelativeLayout cardView;

        ViewHolder(View view) {
            tvTravelTime = (TextView) view.findViewById(R.id.tv_travel_time);
            tvTravelCostValue = (TextView) view.findViewById(R.id.tv_travel_cost_value);
            tvTravelNo = (TextView) view.findViewById(R.id.tv_travel_no);
            cardView = (RelativeLayout) view.findViewById(R.id.cardview);
        }

    }
}
