/*
 * Stand-in for tkrefreshlayout, which no registry serves: a RelativeLayout around a list. A pull
 * down that starts with the list at its top calls onRefresh, a pull up that starts at its end
 * calls onLoadMore; startRefresh()/startLoadMore() do the same from code. The header shows while
 * refreshing; the finish calls end what is running and do nothing otherwise.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {

    private static final int PULL_DISTANCE_DP = 60;

    private View headerView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean downAtTop;
    private boolean downAtEnd;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(CENTER_HORIZONTAL);
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, params);
    }

    /** The header always floats above the list here; nothing is drawn on over-scroll. */
    public void setOverScrollRefreshShow(boolean show) {
    }

    public void setFloatRefresh(boolean floatRefresh) {
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void startRefresh() {
        if (refreshing || loadingMore || !enableRefresh) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
            headerView.bringToFront();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View list = getList();
                downY = ev.getY();
                downAtTop = list == null || !list.canScrollVertically(-1);
                downAtEnd = list == null || !list.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - downY;
                float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (pulled > distance && downAtTop) {
                    startRefresh();
                } else if (-pulled > distance && downAtEnd) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // keep the gesture even where the list does not take it, so its end is seen
        return true;
    }

    private View getList() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
