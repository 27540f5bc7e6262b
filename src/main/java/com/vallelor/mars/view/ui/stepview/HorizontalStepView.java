package com.vallelor.mars.view.ui.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelor.mars.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps: a dot per step with its name below, joined by lines. Reached steps (states 1, 0
 * and 2) are drawn in blue, the others in grey; the current step's name (0 or 2) is bold.
 */
public class HorizontalStepView extends LinearLayout {

    private final List<StepBean> steps = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> stepBeans) {
        // Callers refill the same list between calls, so it is copied and every node is rebuilt.
        steps.clear();
        steps.addAll(stepBeans);
        removeAllViews();
        for (StepBean step : steps) {
            LinearLayout node = new LinearLayout(getContext());
            node.setOrientation(VERTICAL);
            node.setGravity(Gravity.CENTER_HORIZONTAL);
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colorOf(step));
            dot.setBackgroundDrawable(circle);
            int size = (int) (12 * density);
            node.addView(dot, new LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setText(step.getName());
            name.setTextColor(colorOf(step));
            name.setPadding(0, (int) (4 * density), 0, 0);
            name.setTypeface(null, isCurrent(step) ? Typeface.BOLD : Typeface.NORMAL);
            node.addView(name);
            addView(node, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Each line runs from the previous dot to this one, in the colour of the step it leads to.
        for (int i = 1; i < getChildCount() && i < steps.size(); i++) {
            LinearLayout from = (LinearLayout) getChildAt(i - 1);
            LinearLayout to = (LinearLayout) getChildAt(i);
            View fromDot = from.getChildAt(0);
            View toDot = to.getChildAt(0);
            float y = from.getTop() + fromDot.getTop() + fromDot.getHeight() / 2f;
            linePaint.setColor(colorOf(steps.get(i)));
            canvas.drawLine(from.getLeft() + fromDot.getRight(), y, to.getLeft() + toDot.getLeft(), y, linePaint);
        }
        super.dispatchDraw(canvas);
    }

    private static boolean isCurrent(StepBean step) {
        return step.getState() == 0 || step.getState() == 2;
    }

    private int colorOf(StepBean step) {
        boolean reached = step.getState() == 1 || isCurrent(step);
        return ContextCompat.getColor(getContext(), reached ? R.color.base_blue : R.color.color_text_unimportant);
    }
}
