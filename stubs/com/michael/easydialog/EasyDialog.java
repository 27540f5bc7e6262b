/*
 * Stand-in for a local fork of EasyDialog, which no registry serves: shows the given view full
 * width at the bottom of the screen over the outside colour, in a real Dialog. It shows and
 * hides at once: the animation setters change nothing.
 */
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyDialog {

    private final Context context;
    private View layout;
    private int backgroundColor = Color.WHITE;
    private boolean matchParent = true;
    private boolean touchOutsideDismiss = true;
    private boolean cancelable = true;
    private int outsideColor = Color.TRANSPARENT;
    private Dialog dialog;

    public EasyDialog(Context context) {
        this.context = context;
    }

    public EasyDialog setLayout(View layout) {
        this.layout = layout;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** The view always sits at the bottom of the screen here. */
    public EasyDialog setGravity(int gravity) {
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setScaleShow(int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public EasyDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outsideColor = color;
        return this;
    }

    public EasyDialog show() {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout outside = new FrameLayout(context);
        outside.setBackgroundColor(outsideColor);
        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        FrameLayout content = new FrameLayout(context);
        content.setBackgroundColor(backgroundColor);
        // taps on the view itself are not outside touches
        content.setClickable(true);
        if (layout != null) {
            content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        outside.addView(content, new FrameLayout.LayoutParams(matchParent ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(outside);
        dialog.setCancelable(cancelable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
            }
        }
    }
}
