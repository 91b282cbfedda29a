/*
 * Stands in for MaterialCalendarView's OnDateChangedListener (early API): told when the user
 * picks a day.
 */
package com.prolificinteractive.materialcalendarview;

public interface OnDateChangedListener {
    void onDateChanged(MaterialCalendarView widget, CalendarDay date);
}
