/*
 * Full-width popup with year, month and day wheels whose confirm button reports the chosen date.
 * Construction inflates the layout, fills the year wheel (1900 to the current year) and the month
 * wheel, then builds the day wheel for the given month. When the year or month wheel settles,
 * onSelect rebuilds the day wheel so its length fits that month and the day is clamped to it. The
 * close and confirm buttons get listener objects that dismiss the popup; the confirm one first
 * passes the wheel values to the listener set through setOnDateSelectListener.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvirix.datalib.R;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DatePickerPopup extends PopupWindow implements SelectListener {
    Activity activity;
    PickerView yearPicker, monthPicker, dayPicker;
    DateSelectListener listener;

    /**
     * year, month and day are unboxed, so none may be null. The day wheel is only built when all
     * three wheels exist in the layout.
     */
    public DatePickerPopup(Activity activity, Integer year, Integer month, Integer day) {
        this.activity = activity;
        if (setupPickers(year, month, day)) {
            updateDayPicker(year, month, day);
        }
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    protected boolean setupPickers(Integer year, Integer month, Integer day) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.qm_pick_date_pop_win, null, true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        yearPicker = contentView.findViewById(R.id.qm_pv_year);
        monthPicker = contentView.findViewById(R.id.qm_pv_month);
        dayPicker = contentView.findViewById(R.id.qm_pv_day);
        // Returning false makes the constructor skip building the day wheel.
        if (yearPicker == null || monthPicker == null || dayPicker == null) {
            return false;
        }

        // Date.getYear counts from 1900, so adding 1900 gives the calendar year.
        int zyear = new Date().getYear() + 1900;

        java.util.List<Pair<String, Object>> years = new java.util.ArrayList<>();

        for (int i = 1900; i <= zyear; i++) {
            years.add(new Pair<>(String.valueOf(i), i));
        }

        yearPicker.setData(years);
        yearPicker.setOnSelectListener(this);
        // The index is the offset from 1900, so 1900 maps to 0. A year out of range leaves the
        // wheel at its default index.
        if (year >= 1900 && year <= new Date().getYear() + 1900)
            yearPicker.setSelected(year - 1900);

        List<Pair<String, Object>> months = new java.util.ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(new Pair<>(String.valueOf(i), i));
        }
        monthPicker.setData(months);
        monthPicker.setOnSelectListener(this);
        if (month >= 1 && month <= 12)
            monthPicker.setSelected(month - 1);

        TextView tv_close = contentView.findViewById(R.id.qm_pick_pop_close);
        if (tv_close != null) {
            tv_close.setOnClickListener(new DismissClickListener(this));
        }

        TextView tv_complete = contentView.findViewById(R.id.qm_pick_pop_complete);
        if (tv_complete != null) {
            tv_complete.setOnClickListener(new DateConfirmClickListener(this));
        }

        return true;
    }

    protected void updateDayPicker(Integer year, Integer month, Integer day) {
        int days = 30;
        Integer[] size = new Integer[]{1, 3, 5, 7, 8, 10, 12};
        Integer[] subsize = new Integer[]{4, 6, 9, 11};
        // A month outside 1 to 12 matches no branch and keeps 30 days.
        if (month == 2) {
            days = isLeapYear(year) ? 29 : 28;
        } else if (Arrays.asList(size).contains(month)) {
            days = 31;
        } else if (Arrays.asList(subsize).contains(month)) {
            days = 30;
        }

        List<Pair<String, Object>> dayList = new java.util.ArrayList<>();
        for (int i = 1; i <= days; i++) {
            dayList.add(new Pair<>(String.valueOf(i), i));
        }
        dayPicker.setData(dayList);
        // Clamps the day to the month's length. For example, day 31 with month 2 in a non-leap
        // year selects index 27, which is the 28th.
        dayPicker.setSelected(Math.min(days, day) - 1);
    }

    protected boolean isLeapYear(Integer year) {
        // For example, 2000 is a leap year (divisible by 400), and 1900 is not (divisible by 100
        // but not by 400).
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    @Override
    public void onSelect(String text, Object data) {
        updateDayPicker((Integer) yearPicker.getCurrentData(), (Integer) monthPicker.getCurrentData(),
                (Integer) dayPicker.getCurrentData());
    }
}
