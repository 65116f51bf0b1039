// Stands in for CalendarView of calendarview (com.haibin.calendarview, not served by any registry): a month grid of day
// cells built in code (Sunday first), and a year layout of twelve month cells with ‹ › to change the year. The selected
// day is reported to OnCalendarSelectListener: at once when the listener is set (today), with isClick false when the
// shown month changes (the 1st, or today in the current month), with isClick true when a day is tapped. A change of
// the shown year is reported to OnYearChangeListener. The grid has no date range, so onCalendarOutOfRange is never called.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_WEEK = 0xFF999999;
    private static final int COLOR_TODAY = 0xFFE53935;
    private static final int COLOR_SELECTED = 0xFF00A0E9;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private boolean yearLayoutShown;
    private int yearLayoutYear;
    private OnCalendarSelectListener calendarSelectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selected = new Calendar(curYear, curMonth, curDay);
        render();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
        if (listener != null)
            listener.onCalendarSelect(selected, false);
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /**
     * smoothScroll is ignored here, as in scrollToNext and scrollToCurrent: the grid is rebuilt at
     * once, whereas the library's month pager animates the change when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        if (showMonth == 1)
            showMonth(showYear - 1, 12);
        else
            showMonth(showYear, showMonth - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        if (showMonth == 12)
            showMonth(showYear + 1, 1);
        else
            showMonth(showYear, showMonth + 1);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        showMonth(curYear, curMonth);
    }

    /** Shows the twelve months of year in place of the day grid; a tapped month is then shown. */
    public void showYearSelectLayout(int year) {
        yearLayoutShown = true;
        yearLayoutYear = year;
        render();
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = year != showYear;
        showYear = year;
        showMonth = month;
        yearLayoutShown = false;
        selected = new Calendar(year, month, year == curYear && month == curMonth ? curDay : 1);
        render();
        if (yearChanged && yearChangeListener != null)
            yearChangeListener.onYearChange(year);
        if (calendarSelectListener != null)
            calendarSelectListener.onCalendarSelect(selected, false);
    }

    private void render() {
        removeAllViews();
        if (yearLayoutShown)
            renderYear();
        else
            renderMonth();
    }

    private void renderMonth() {
        LinearLayout header = row();
        for (String name : WEEK) {
            TextView cell = cell(name, dp(32));
            cell.setTextColor(COLOR_WEEK);
            header.addView(cell);
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(showYear, showMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int i = 0; i < (offset + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0)
                week = row();
            int day = i - offset + 1;
            TextView cell = cell(day >= 1 && day <= days ? String.valueOf(day) : "", dp(44));
            week.addView(cell);
            if (day < 1 || day > days)
                continue;
            boolean isSelected = selected.year == showYear && selected.month == showMonth && selected.day == day;
            boolean isToday = showYear == curYear && showMonth == curMonth && day == curDay;
            cell.setTextColor(isSelected ? Color.WHITE : isToday ? COLOR_TODAY : COLOR_TEXT);
            if (isSelected)
                cell.setBackground(mark());
            cell.setOnClickListener(v -> {
                selected = new Calendar(showYear, showMonth, day);
                render();
                if (calendarSelectListener != null)
                    calendarSelectListener.onCalendarSelect(selected, true);
            });
        }
    }

    private void renderYear() {
        LinearLayout header = row();
        TextView pre = cell("‹", dp(44));
        TextView year = cell(String.valueOf(yearLayoutYear), dp(44));
        TextView next = cell("›", dp(44));
        header.addView(pre);
        header.addView(year);
        header.addView(next);
        pre.setOnClickListener(v -> changeYearLayoutYear(-1));
        next.setOnClickListener(v -> changeYearLayoutYear(1));
        LinearLayout months = null;
        for (int month = 1; month <= 12; month++) {
            if ((month - 1) % 3 == 0)
                months = row();
            TextView cell = cell(month + "月", dp(56));
            boolean isShown = yearLayoutYear == showYear && month == showMonth;
            cell.setTextColor(isShown ? Color.WHITE : COLOR_TEXT);
            if (isShown)
                cell.setBackground(mark());
            int m = month;
            cell.setOnClickListener(v -> showMonth(yearLayoutYear, m));
            months.addView(cell);
        }
    }

    private void changeYearLayoutYear(int delta) {
        yearLayoutYear += delta;
        render();
        if (yearChangeListener != null)
            yearChangeListener.onYearChange(yearLayoutYear);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, int height) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(15);
        cell.setTextColor(COLOR_TEXT);
        cell.setLayoutParams(new LayoutParams(0, height, 1));
        return cell;
    }

    private GradientDrawable mark() {
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.RECTANGLE);
        mark.setCornerRadius(dp(22));
        mark.setColor(COLOR_SELECTED);
        return mark;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
