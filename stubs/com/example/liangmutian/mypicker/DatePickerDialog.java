/*
 * Stand-in for the MyPicker date picker library, which no registry serves: a dialog with a
 * DatePicker, cancel and done. As in the library, the selected year, month and day arrive as
 * year-1, month-1 and day-1 (wheel positions); the maximum is given as a plain date with a
 * 1-based month. Done reports [year, month (1-based), day].
 */
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {

        private final Context context;
        private OnDateSelectedListener listener;
        private final Calendar selected = Calendar.getInstance();
        private Calendar max;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
            listener = onDateSelectedListener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selected.set(Calendar.YEAR, year + 1);
            return this;
        }

        public Builder setSelectMonth(int month) {
            selected.set(Calendar.MONTH, month);
            return this;
        }

        public Builder setSelectDay(int day) {
            selected.set(Calendar.DAY_OF_MONTH, day + 1);
            return this;
        }

        public Builder setMaxYear(int year) {
            getMax().set(Calendar.YEAR, year);
            return this;
        }

        public Builder setMaxMonth(int month) {
            getMax().set(Calendar.MONTH, month - 1);
            return this;
        }

        public Builder setMaxDay(int day) {
            getMax().set(Calendar.DAY_OF_MONTH, day);
            return this;
        }

        private Calendar getMax() {
            if (max == null) {
                max = Calendar.getInstance();
                max.set(Calendar.HOUR_OF_DAY, 23);
                max.set(Calendar.MINUTE, 59);
            }
            return max;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(context, this);
        }
    }

    private DatePickerDialog(Context context, final Builder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.updateDate(builder.selected.get(Calendar.YEAR), builder.selected.get(Calendar.MONTH),
                builder.selected.get(Calendar.DAY_OF_MONTH));
        if (builder.max != null) {
            // after the date, so that a later selected date is brought back to the maximum
            datePicker.setMaxDate(builder.max.getTimeInMillis());
        }

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onCancel();
                }
            }
        });
        Button done = new Button(context);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onDateSelected(new int[]{datePicker.getYear(), datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth()});
                }
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(datePicker);
        root.addView(buttons);
        setContentView(root);
    }
}
