/*
 * Stand-in for FlycoDialog, which no registry serves: an action sheet at the bottom of the
 * screen, a title, a list of items and a cancel line. Tapping item n calls the listener with
 * position n; cancel dismisses. The views are built in show(), after the fluent setters.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Builds its views anew on each show() from the fluent settings: an optional title, a centred item
 * list whose taps go to the listener, and a cancel line that dismisses. The animateView argument
 * is never used here.
 */
public class ActionSheetDialog extends Dialog {

    private final String[] items;
    private boolean titleShow = true;
    private String title = "";
    private int lvBgColor = Color.WHITE;
    private int titleTextColor = Color.GRAY;
    private int itemTextColor = Color.BLACK;
    private int titleBgColor = Color.WHITE;
    private int cancelTextColor = Color.BLACK;
    private String cancelText = "取消";
    private float titleTextSizeSp = 14;
    private LayoutAnimationController layoutAnimation;
    private OnOperItemClickL onOperItemClickL;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog lvBgColor(int color) {
        lvBgColor = color;
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        itemTextColor = color;
        return this;
    }

    public ActionSheetDialog titleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    /** The colour of the cancel text. */
    public ActionSheetDialog cancelText(int color) {
        cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        cancelText = text;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float size) {
        titleTextSizeSp = size;
        return this;
    }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        layoutAnimation = animation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        onOperItemClickL = listener;
    }

    @Override
    public void show() {
        Context context = getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        if (titleShow) {
            TextView titleView = line(context, title, titleTextColor, titleBgColor, padding);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
            root.addView(titleView);
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(lvBgColor);
        listView.setLayoutAnimation(layoutAnimation);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(itemTextColor);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView);

        TextView cancelView = line(context, cancelText, cancelTextColor, lvBgColor, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = padding;
        root.addView(cancelView, cancelParams);

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    private static TextView line(Context context, String text, int textColor, int bgColor, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(textColor);
        view.setBackgroundColor(bgColor);
        view.setText(text);
        return view;
    }
}
