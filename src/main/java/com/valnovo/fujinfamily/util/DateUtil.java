/*
 * Formats, parses and picks dates for the UI. showDatePicker seeds an Android DatePickerDialog
 * from a TextView's year-month-day text and writes the chosen date back zero-padded.
 * formatRelativeDate turns a timestamp into Chinese relative labels by way of formatTime and
 * formatDate. The remaining helpers convert between Date and fixed Locale.CHINA patterns. Each
 * call builds its own SimpleDateFormat, so no formatter is shared between calls; the only shared
 * field is the weekday name table.
 */
package com.valnovo.fujinfamily.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valnovo.fujinfamily.activity.InReApplyJobActivity;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 and Saturday
     * as 7.
     */
    static String[] weekNames = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    /**
     * Seeds the dialog from the view's text when that text splits on '-' into more than one part,
     * and from today otherwise; the picked date is written back as year-MM-dd and the callback
     * fires with true only when the new text differs from the text read before the dialog opened.
     */
    public static void showDatePicker(Context context, TextView view, InReApplyJobActivity.DateCallback callback) {
        String text = view.getText().toString();
        String[] split = text.split("-");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so the month is moved to 1–12 here to match the parsed
        // text and moved back when handed to the dialog.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (split.length > 1) {
            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]);
            day = Integer.parseInt(split[2]);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The listener also gets a zero-based month: index 2 becomes 3 and is written as
                // "03".
                month = month + 1;
                StringBuilder sb = new StringBuilder();
                if (month < 10) {
                    sb.append("0").append(month);
                } else {
                    sb.append(month).append("");
                }
                // The day is padded the same way, so day 7 becomes "07".
                String content = year + "-" + sb + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : CommonUtil.concat(dayOfMonth, ""));
                view.setText(content);
                // text holds the value captured before the dialog opened, so picking the same date
                // again rewrites the view but does not call back.
                if (!text.equals(content))
                    callback.onResult(true);
            }
        }, year, month - 1, day);
        datePickerDialog.show();
    }

    public static String formatTime(long time) {
        // Uses the default locale and time zone; a timestamp at quarter past nine in the evening
        // renders as "21:15".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

        /**
         * Compares calendar fields rather than elapsed time. Within the same year and month the
         * label is chosen by the day-of-month difference, another month of the same year gives
         * "M月d日", and another year gives "yyyy年M月d日". So the last day of the previous month shows
         * as a date, not as 昨天, and a later day of this month (a negative difference) also falls
         * to the default.
         */
        public static String formatRelativeDate(long dateTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(dateTime);
        target.get(Calendar.HOUR_OF_DAY);
        boolean yearTemp = current.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        String timeFormatText;
        if (yearTemp) {
            if (current.get(Calendar.MONTH) == target.get(Calendar.MONTH)) {
                int dateDiff = current.get(Calendar.DATE) - target.get(Calendar.DATE);
                switch (dateDiff) {
                    case 0:
                        timeFormatText = formatTime(dateTime);
                        break;
                    case 1:
                        timeFormatText = CommonUtil.newBuilder("昨天 ").append(formatTime(dateTime)).toString();
                        break;
                    case 2:
                        timeFormatText = CommonUtil.newBuilder("前天 ").append(formatTime(dateTime)).toString();
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Three to six days back get a weekday label only within the same week of
                        // the month; a Sunday target (DAY_OF_WEEK 1) still gets the date, and the
                        // weekday name is joined to the time with no space.
                        if (target.get(Calendar.WEEK_OF_MONTH) == current.get(Calendar.WEEK_OF_MONTH)) {
                            timeFormatText = target.get(Calendar.DAY_OF_WEEK) != 1 ? weekNames[target.get(Calendar.DAY_OF_WEEK) - 1] + formatTime(dateTime) : formatDate(dateTime, "M月d日");
                        } else {
                            timeFormatText = formatDate(dateTime, "M月d日");
                        }
                        break;
                    default:
                        timeFormatText = formatDate(dateTime, "M月d日");
                        break;
                }
            } else {
                timeFormatText = formatDate(dateTime, "M月d日");
            }
        } else {
            timeFormatText = formatDate(dateTime, "yyyy年M月d日");
        }
        return timeFormatText;
    }

    public static String formatDate(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }

    /**
     * Moves the current moment back by whole days and keeps the time of day; a negative count
     * moves it forward.
     */
    public static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    public static String formatDateTime(Date d1) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(d1);
    }

    public static String formatDateTimeSeconds(Date d1) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(d1 == null ? new Date() : d1);
    }

    public static String formatDay(Date d1) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(d1);
    }


    /**
     * Works like parseDateTime but returns a Calendar; text that does not match "yyyy-MM-dd HH:mm"
     * prints the stack trace and leaves the Calendar at the current time.
     */
    public static Calendar parseCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat shortSdf=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date d1 = new Date();
        try {
            d1 = shortSdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(d1);
        return calendar;
    }

    public static Date parseDateTime(String date) {
        SimpleDateFormat shortSdf=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Starts at the current time, so a ParseException hands the caller now rather than null.
        Date d1 = new Date();
        try {
            d1 = shortSdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d1;
    }

    public static Date parseDate(String date) {
        SimpleDateFormat shortSdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // A match gives midnight of that day in the default time zone; any other text yields the
        // current time.
        Date d1 = new Date();
        try {
            d1 = shortSdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d1;
    }

    public static Date parseChineseDate(String date) {
        SimpleDateFormat shortSdf=new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date d1 = new Date();
        try {
            d1 = shortSdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d1;
    }

    /**
     * 计算相隔天数
     */
    public static int daysBetween(Date d1, Date d2) {
        // The millisecond difference is divided by 86,400,000 and truncated toward zero: 36 hours
        // gives 1, and a d1 earlier than d2 gives a negative count.
        return (int)((d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000));
    }

}
