/*
 * Backs the grid of problem type cells, one per ReportTypeBean, each showing its category name.
 * Every bind resets the cell's tag, background and text colour to the unselected state. The
 * selection therefore lives only in the views' tags, never in the beans. Any redraw or reuse of a
 * cell clears a selection made on it.
 */
package com.vallelor.mars.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.model.ReportTypeBean;

import java.util.List;

/**
 * Adapter for the problem type toggles. Each cell starts unselected: tag true, outlined
 * background, dark text; QuestionSubmitActivity flips the look and the tag on a tap.
 */
public class QuestionTypeAdapter extends BaseAdapter {
    /**
     * The caller's list, not copied; it must not be null.
     */
    private List<ReportTypeBean> lists;
    /**
     * Used to look up the text colour.
     */
    private Context context;

    public QuestionTypeAdapter(Context context, List<ReportTypeBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Redrawing also resets every visible cell to unselected.
     */
    public void setData(List<ReportTypeBean> mList) {
        this.lists = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public ReportTypeBean getItem(int position) {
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
            convertView = View.inflate(parent.getContext(), R.layout.item_question_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvQuestionType.setText(lists.get(position).getReportCategoryName());
        // true = not selected
        holder.tvQuestionType.setTag(true);
        // The tag, the background and the colour are set together, so the look always matches the
        // tag after a bind.
        holder.tvQuestionType.setBackgroundResource(R.drawable.rectangle_shape_button_empty);
        holder.tvQuestionType.setTextColor(context.getResources().getColor(R.color.color_text_important));
        return convertView;
    }

    public class ViewHolder {
        /**
         * Public so the screen can reach the cell to read and flip its tag and look.
         */
        public TextView tvQuestionType;

        ViewHolder(View view) {
            tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        }
    }
}
