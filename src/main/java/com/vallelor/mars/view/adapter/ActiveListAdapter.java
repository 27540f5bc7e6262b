/*
 * Backs a list of activity rows, reusing each row view through a ViewHolder stored in the view's
 * tag. setData swaps the whole list and redraws. getView fills the picture, the title and the
 * "begin - end" period, then sets a click listener on the row. A tap starts WebViewActivity with
 * the link as "url" and the title as "title", the two extras that screen reads.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallelor.mars.R;
import com.vallelor.mars.common.network.model.ActiveBean;
import com.vallelor.mars.view.activity.WebViewActivity;

import java.util.List;

/**
 * Adapter for activity rows: picture, title and period. A row whose activity has a link opens it
 * in the web page screen when tapped.
 */
public class ActiveListAdapter extends BaseAdapter {
    /**
     * The caller's list is held as it is and must not be null, since getCount reads its size.
     */
    private List<ActiveBean> lists;
    /**
     * Used only to start the web page screen from a row tap.
     */
    private Context context;

    public ActiveListAdapter(Context context, List<ActiveBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the reference and redraws every visible row.
     */
    public void setData(List<ActiveBean> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public ActiveBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent; its holder is kept in the tag so reused rows
        // skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_active, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ActiveBean bean = lists.get(position);
        // Only a non-null image url is parsed, since Uri.parse needs a string.
        if (bean.getImgUrl() != null) {
            holder.sdvActive.setImageURI(Uri.parse(bean.getImgUrl()));
        }
        holder.tvActiveTitle.setText(bean.getTitle());
        // The two time strings are joined with " - " between them.
        holder.tvActiveTime.setText(bean.getBeginTimeStr() + " - " + bean.getEndTimeStr());
        // A new listener is made on every bind and captures this row's bean, so a reused view
        // opens the link of the item it now shows.
        holder.rlActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link makes the tap do nothing.
                if (TextUtils.isEmpty(bean.getLinkUrl())) {
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getLinkUrl());
                bundle.putString("title", bean.getTitle());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView sdvActive;
        TextView tvActiveTitle, tvActiveTime;
        RelativeLayout rlActive;

        ViewHolder(View view) {
            sdvActive = (SimpleDraweeView) view.findViewById(R.id.sdv_active);
            tvActiveTitle = (TextView) view.findViewById(R.id.tv_active_title);
            tvActiveTime = (TextView) view.findViewById(R.id.tv_active_time);
            rlActive = (RelativeLayout) view.findViewById(R.id.rl_active);
        }
    }
}
