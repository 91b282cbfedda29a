/*
 * Stands in for the used part of the app's copy of MaterialCalendarView
 * (com.prolificinteractive.materialcalendarview): a month grid with a title and previous/next
 * buttons. Tapping a day selects it and tells the OnDateChangedListener; days after the maximum
 * date cannot be picked. Each day cell carries its CalendarDay as tag.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class MaterialCalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF3F9FE0;

    private final TextView title;
    private final Button previous;
    private final Button next;
    private final TextView[] cells = new TextView[42];

    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    private CalendarDay maximumDate;
    private boolean showOtherDates;
    private OnDateChangedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previous = new Button(context);
        previous.setText("<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        next = new Button(context);
        next.setText(">");
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = newRow(context);
        for (String weekDay : WEEK_DAYS) {
            TextView label = newCell(context);
            label.setText(weekDay);
            weekRow.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (int row = 0; row < 6; row++) {
            LinearLayout line = newRow(context);
            for (int col = 0; col < 7; col++) {
                final TextView cell = newCell(context);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked((CalendarDay) v.getTag());
                    }
                });
                cells[row * 7 + col] = cell;
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }

        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(shiftMonth(currentMonth, -1));
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(shiftMonth(currentMonth, 1));
            }
        });

        CalendarDay today = new CalendarDay();
        showMonth(new CalendarDay(today.getYear(), today.getMonth(), 1));
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static TextView newCell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        int padding = PxUtil.dp2Pix(context, 8);
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }

    private static CalendarDay shiftMonth(CalendarDay month, int by) {
        Calendar calendar = month.getCalendar();
        calendar.add(Calendar.MONTH, by);
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
    }

    private void onDayClicked(CalendarDay day) {
        if (day == null || (maximumDate != null && day.isAfter(maximumDate))) {
            return;
        }
        selectedDate = day;
        if (day.getYear() != currentMonth.getYear() || day.getMonth() != currentMonth.getMonth()) {
            showMonth(new CalendarDay(day.getYear(), day.getMonth(), 1));
        } else {
            render();
        }
        if (listener != null) {
            listener.onDateChanged(this, day);
        }
    }

    private void showMonth(CalendarDay month) {
        currentMonth = month;
        render();
    }

    private void render() {
        title.setText(currentMonth.getYear() + "年" + (currentMonth.getMonth() + 1) + "月");
        next.setEnabled(maximumDate == null || !shiftMonth(currentMonth, 1).isAfter(maximumDate));

        Calendar calendar = currentMonth.getCalendar();
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        for (TextView cell : cells) {
            CalendarDay day = new CalendarDay(calendar);
            boolean inMonth = day.getMonth() == currentMonth.getMonth();
            boolean visible = inMonth || showOtherDates;
            boolean enabled = visible && (maximumDate == null || !day.isAfter(maximumDate));
            cell.setTag(visible ? day : null);
            cell.setText(visible ? String.valueOf(day.getDay()) : "");
            cell.setEnabled(enabled);
            cell.setTextColor(!enabled ? Color.LTGRAY : (inMonth ? Color.BLACK : Color.GRAY));
            cell.setBackgroundColor(visible && day.equals(selectedDate) ? SELECTED_COLOR : Color.TRANSPARENT);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public void setShowOtherDates(boolean showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    public void setMaximumDate(Date maximumDate) {
        this.maximumDate = maximumDate == null ? null : new CalendarDay(maximumDate);
        render();
    }

    /** Selects the day and shows its month, without telling the listener. */
    public void setSelectedDate(Date date) {
        CalendarDay day = date == null ? null : new CalendarDay(date);
        selectedDate = day;
        if (day != null) {
            showMonth(new CalendarDay(day.getYear(), day.getMonth(), 1));
        } else {
            render();
        }
    }

    /** The month shown, as its first day. */
    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public TextView getTitle() {
        return title;
    }
}
