/*
 * Backs the recharge amount grid. Each cell shows the amount paid in yuan. When the bonus is above
 * 0, a second line names the bonus; pay 50 with a bonus of 10 gives "50元\n送10元", while a bonus of
 * 0 gives just "50元". Every bind resets the cell to unselected, so a selection lives only in the
 * tags and is lost on redraw.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.model.RechargeSelectTypeBean;

import java.util.List;

/**
 * Adapter for the recharge amount cells. Each cell starts unselected: tag true, outlined
 * background, dark text; RechargeActivity switches the look and the tag on a tap.
 */
public class RechargeTypeListAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, so getView and getItem are not called for it.
     */
    private List<RechargeSelectTypeBean> lists;
    private Context context;

    public RechargeTypeListAdapter(Context context, List<RechargeSelectTypeBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * The list may be null when the server sends no options; the grid is then empty.
     */
    public void setData(List<RechargeSelectTypeBean> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setData(null) simply empties the grid.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public RechargeSelectTypeBean getItem(int position) {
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
            // A new cell gets its holder stored in the tag for reuse.
            convertView = View.inflate(parent.getContext(), R.layout.item_recharge_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeSelectTypeBean bean = lists.get(position);
        String text = bean.getPayBalance() + "元";
        // A bonus of 0 or below adds no second line.
        if (bean.getGiveBalance() > 0) {
            text += "\n送" + bean.getGiveBalance() + "元";
        }
        holder.rechargeSelectType.setText(text);
        // true = not selected
        holder.rechargeSelectType.setTag(true);
        // In this grid the plain rectangle background is the unselected look.
        holder.rechargeSelectType.setBackgroundResource(R.drawable.rectangle_shape);
        holder.rechargeSelectType.setTextColor(context.getResources().getColor(R.color.color_text_important));
        return convertView;
    }

    public class ViewHolder {
        /**
         * Public so the screen can reach the cell to change its tag and look.
         */
        public TextView rechargeSelectType;

        ViewHolder(View view) {
            rechargeSelectType = (TextView) view.findViewById(R.id.tv_recharge_select_type);
        }
    }
}
