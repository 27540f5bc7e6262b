/*
 * Backs the picture grid of a problem report from a list of ImageBean entries. The list is empty
 * until setListData gives one. Each cell shows the entry's bitmap, and a Boolean camera marker is
 * kept in the picture's tag. The adapter never removes anything itself. A tap on a remove icon
 * only hands the position to the ImgRemoveListener, which has to change the list and get the grid
 * redrawn.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.model.ImageBean;
import com.vallelor.mars.view.listener.ImgRemoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the picture cells of the problem report. The picture's tag is true only for the
 * camera cell (imgId -1), which has no remove icon; a photo's remove icon calls the listener with
 * its position.
 */
public class QuestionPictureAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works before any data arrives; setListData then replaces
     * the reference.
     */
    private List<ImageBean> lists;
    private Context context;
    /**
     * Receives the position of the photo whose remove icon was tapped.
     */
    private ImgRemoveListener listener;

    public QuestionPictureAdapter(Context context, ImgRemoveListener listener) {
        this.context = context;
        this.listener = listener;
        this.lists = new ArrayList<>();
    }

    public void setListData(List<ImageBean> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public ImageBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_question_picture, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An imgId of -1 marks the camera cell.
        boolean camera = lists.get(position).getImgId() == -1;
        holder.ivImage.setImageBitmap(lists.get(position).getBitmap());
        // The tag is set again on every bind, because cells are reused and would otherwise keep
        // the previous entry's marker.
        holder.ivImage.setTag(camera);
        // GONE takes the icon out of the layout, so the camera cell shows no remove icon at all.
        holder.ivRemove.setVisibility(camera ? View.GONE : View.VISIBLE);
        // The captured position is only correct until the list changes, so each change has to be
        // followed by a redraw.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemoveClickListener(position);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        /**
         * Public so code outside the adapter can reach the picture and read its camera tag.
         */
        public ImageView ivImage;
        ImageView ivRemove;

        ViewHolder(View view) {
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            ivRemove = (ImageView) view.findViewById(R.id.iv_remove);
        }
    }
}
