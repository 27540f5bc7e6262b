/*
 * Stand-in for SublimeNavigationView, which no registry serves: a drawer menu kept plain, one
 * clickable line of text per item in a vertical list. addMenuItem is the stand-in's own way to
 * fill it; a tap on an item reports CLICKED to the listener.
 */
package com.appeaser.sublimenavigationviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SublimeNavigationView extends FrameLayout {

    public interface OnNavigationMenuEventListener {

        enum Event {
            CLICKED, CHECKED, UNCHECKED, GROUP_EXPANDED, GROUP_COLLAPSED
        }

        boolean onNavigationMenuEvent(Event event, SublimeBaseMenuItem menuItem);
    }

    private final LinearLayout menuList;
    private OnNavigationMenuEventListener listener;

    public SublimeNavigationView(Context context) {
        this(context, null);
    }

    public SublimeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            // a drawer is opaque over the screen it slides onto
            setBackgroundColor(Color.WHITE);
        }
        ScrollView scrollView = new ScrollView(context);
        menuList = new LinearLayout(context);
        menuList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(menuList);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNavigationMenuEventListener(OnNavigationMenuEventListener eventListener) {
        listener = eventListener;
    }

    public SublimeBaseMenuItem addMenuItem(int itemId, CharSequence title) {
        final SublimeBaseMenuItem item = new SublimeBaseMenuItem(itemId);
        TextView itemView = new TextView(getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemView.setText(title);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNavigationMenuEvent(OnNavigationMenuEventListener.Event.CLICKED, item);
                }
            }
        });
        menuList.addView(itemView);
        return item;
    }
}
