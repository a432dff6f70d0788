// Stand-in for the picker library's time picker (library not served by any registry): a dialog
// with year and month wheels (the columns the app turns on) limited to the range, reporting the
// chosen month's first day on submit. build() returns the picker itself, which the app shows.
package com.bigkoo.pickerview.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private boolean[] mType = {true, true, false, false, false, false};
    private boolean mOutSideCancelable = true;
    private boolean mCyclic;
    private Integer mSubmitColor;
    private Integer mCancelColor;
    private Calendar mDate = Calendar.getInstance();
    private Calendar mStartDate;
    private Calendar mEndDate;
    private boolean mDialog;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Columns: year, month, day, hours, minutes, seconds. Only year and month are offered. */
    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mOutSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        mCyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    /** The wheels carry no unit labels here, so there is nothing to centre. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /** false shows the picker at the bottom of the screen, true in the middle. */
    public TimePickerBuilder isDialog(boolean dialog) {
        mDialog = dialog;
        return this;
    }

    public TimePickerBuilder build() {
        return this;
    }

    public void show() {
        final Calendar start = mStartDate;
        final Calendar end = mEndDate;
        final NumberPicker year = new NumberPicker(mContext);
        final NumberPicker month = new NumberPicker(mContext);
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setWrapSelectorWheel(mCyclic);
        year.setValue(mDate.get(Calendar.YEAR));
        year.setVisibility(mType[0] ? View.VISIBLE : View.GONE);
        month.setVisibility(mType[1] ? View.VISIBLE : View.GONE);
        setMonthRange(month, year.getValue(), start, end);
        month.setValue(mDate.get(Calendar.MONTH) + 1);
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setMonthRange(month, newVal, start, end);
            }
        });

        final LinearLayout wheels = new LinearLayout(mContext);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(year);
        wheels.addView(month);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(year.getValue(), month.getValue() - 1, 1);
                        mListener.onTimeSelect(chosen.getTime(), wheels);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(mOutSideCancelable);
        if (!mDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (mSubmitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        }
        if (mCancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
        }
    }

    /** Months 1..12, cut to the range in its first and last year. */
    private void setMonthRange(NumberPicker month, int year, Calendar start, Calendar end) {
        int min = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        month.setMinValue(1);
        month.setMaxValue(max);
        month.setMinValue(min);
        month.setWrapSelectorWheel(mCyclic);
    }
}
