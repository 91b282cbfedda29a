/*
 * Shows attendance counts for one calendar month and lets the user change the month with two
 * arrows or a month picker. The selected month is held in currentYear and a 1-based currentMonth.
 * Every change rewrites the startDate and endDate strings, asks the hosting ChuqinActivity to
 * loadCountInfo for that range, and then re-tints the arrows through updateArrowState. onCreate
 * must run before onCreateView, because it sets the initial month, range and activity that the
 * view setup uses. updateMonthStats is the public entry that writes a set of counts into the
 * labels.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ChuqinActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Atteemployment;
import com.valnovo.fujinfamily.bean.LavDetail;
import com.valnovo.fujinfamily.bean.OmsList90Days;
import com.valnovo.fujinfamily.view.MonthPickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CountInfoByMonthFragment extends BaseFragment {

    /**
     * Selected year and month. The month is 1-based (1 to 12), unlike Calendar.MONTH and the
     * picker's monthOfYear, which both count from 0.
     */
    private int currentYear;
    private int currentMonth;

    private ImageView prevMonthArrow;
    private ImageView nextMonthArrow;
    private TextView dateText;
    private MonthPickerDialog monthPicker;
    /**
     * Range passed to loadCountInfo: the 1st of the selected month and the 1st of the following
     * month, as slash-separated strings.
     */
    private String startDate;
    private String endDate;

    private TextView dayTotalText;
    private TextView typeOneCountText;
    private TextView typeTwoCountText;
    private TextView typeThreeCountText;
    private TextView lavJCountText;
    private TextView lavYCountText;
    private TextView lavXCountText;
    private TextView clockInExceptionText;
    private TextView clockOutExceptionText;
    private TextView lateText;
    private TextView earlyLeaveText;
    private ChuqinActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Calendar cals = Calendar.getInstance();
        this.currentYear = cals.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to store the month as 1 to 12.
        this.currentMonth = cals.get(Calendar.MONTH) + 1;

        startDate = currentYear + "/" + currentMonth + "/1";
        // December rolls over into January of the next year. Otherwise the next month is
        // zero-padded when it is below 10, so month 3 of year Y gives Y/3/1 to Y/04/01, and month
        // 9 gives Y/9/1 to Y/10/01.
        if (currentMonth == 12)
            endDate = new StringBuilder().append(currentYear + 1).append("/01/01").toString();
        else
            endDate = new StringBuilder().append(currentYear).append("/").append(currentMonth + 1 > 9 ? currentMonth + 1 : "0" + (currentMonth + 1)).append("/01").toString();

        // The cast throws ClassCastException if any other activity hosts the fragment;
        // loadCountInfo is only reachable on ChuqinActivity.
        this.activity = (ChuqinActivity)getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.month_chuqin, container, false);

        prevMonthArrow = (ImageView) rootView.findViewById(R.id.preMonthCq);
        nextMonthArrow = (ImageView) rootView.findViewById(R.id.nextMonthCq);
        dayTotalText = (TextView) rootView.findViewById(R.id.daycount);
        typeOneCountText = (TextView) rootView.findViewById(R.id.gone);
        typeTwoCountText = (TextView) rootView.findViewById(R.id.gtwo);
        typeThreeCountText = (TextView) rootView.findViewById(R.id.gthree);
        lavJCountText = (TextView) rootView.findViewById(R.id.year);
        lavYCountText = (TextView) rootView.findViewById(R.id.shi);
        lavXCountText = (TextView) rootView.findViewById(R.id.bing);
        clockInExceptionText = (TextView) rootView.findViewById(R.id.shang);
        clockOutExceptionText = (TextView) rootView.findViewById(R.id.xia);
        lateText = (TextView) rootView.findViewById(R.id.chidao);
        earlyLeaveText = (TextView) rootView.findViewById(R.id.zaotui);

        dateText = (TextView) rootView.findViewById(R.id.datePickerCq);
        dateText.setText(currentYear + "年" + currentMonth + "月");

        // The dialog is built once per view. Its listener reads the shared month fields, so it
        // always acts on the latest selection.
        monthPicker = new MonthPickerDialog(this.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cals = Calendar.getInstance(Locale.CHINESE);
                int nowYear = cals.get(Calendar.YEAR);
                int nowMonth = cals.get(Calendar.MONTH) + 1;

                currentYear = year;
                // The picker reports a 0-based month, so 1 is added before the comparison with
                // nowMonth.
                currentMonth = monthOfYear +1;
                // A picked month at or after the current one falls back to the current month
                if (currentYear > nowYear || (currentYear == nowYear && currentMonth >= nowMonth )) {
                    currentYear = nowYear;
                    currentMonth = nowMonth;
                }
                dateText.setText(currentYear + "年" + currentMonth + "月");
                startDate = currentYear + "/" + currentMonth + "/1";
                if (currentMonth == 12)
                    endDate = new StringBuilder().append(currentYear + 1).append("/01/01").toString();
                else
                    endDate = new StringBuilder().append(currentYear).append("/").append(currentMonth +1 > 9 ? currentMonth +1 : "0" + (currentMonth +1)).append("/01").toString();

                // Data is requested for the clamped month, and the arrows are re-tinted afterwards
                // to match it.
                activity.loadCountInfo(startDate, endDate);

                updateArrowState();
            }
        }, currentYear, currentMonth, 1);

        prevMonthArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cals = Calendar.getInstance(Locale.CHINESE);
                int nowYear = cals.get(Calendar.YEAR);
                int nowMonth = cals.get(Calendar.MONTH) + 1;

                // Stepping back from January wraps to December of the previous year, e.g. 1 of
                // year Y becomes 12 of year Y-1.
                if (currentMonth == 1) {
                    currentMonth = 12;
                    --currentYear;
                } else {
                    --currentMonth;
                }

                // Keeps the selection from passing the current month. After a backward step this
                // only applies if the stored month was already later than now.
                if (currentYear > nowYear || (currentYear == nowYear && currentMonth > nowMonth)){
                    currentYear = nowYear;
                    currentMonth = nowMonth;
                }

                dateText.setText(currentYear + "年" + currentMonth + "月");
                startDate = currentYear + "/" + currentMonth + "/1";
                // These end dates are not zero-padded, unlike those in onCreate and the picker.
                // Month 11 of year Y gives Y/12/1, and month 12 gives (Y+1)/1/1.
                if (currentMonth == 12)
                    endDate = new StringBuilder().append(currentYear + 1).append("/1/1").toString();
                else
                    endDate = new StringBuilder().append(currentYear).append("/").append(currentMonth + 1).append("/1").toString();


                activity.loadCountInfo(startDate, endDate);
                updateArrowState();
            }
        });

        nextMonthArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper clamp in this listener. Moving past the current month is
                // blocked by updateArrowState, which disables this arrow once the current month is
                // reached.
                if (currentMonth == 12) {
                    currentMonth = 1;
                    ++currentYear;
                } else {
                    ++currentMonth;
                }

                dateText.setText(currentYear + "年" + currentMonth + "月");
                startDate = currentYear + "/" + currentMonth + "/1";
                if (currentMonth == 12)
                    endDate = new StringBuilder().append(currentYear + 1).append("/1/1").toString();
                else
                    endDate = new StringBuilder().append(currentYear).append("/").append(currentMonth + 1).append("/1").toString();

                activity.loadCountInfo(startDate, endDate);
                updateArrowState();
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows are refreshed before the picker opens. updateDate then turns the
                // 1-based month back into the picker's 0-based form.
                updateArrowState();
                monthPicker.show();
                monthPicker.updateDate(currentYear, currentMonth -1, 1);
            }
        });

        // Sets the arrow state for the initial month and fetches its data as soon as the view is
        // built.
        updateArrowState();
        activity.loadCountInfo(startDate, endDate);

        return rootView;
    }

    private void updateArrowState() {
        // The current date is read again on each call, so the limit follows the device clock even
        // if the fragment stays open across a month boundary.
        Calendar cals = Calendar.getInstance(Locale.CHINESE);
        int nowYear = cals.get(Calendar.YEAR);
        int nowMonth = cals.get(Calendar.MONTH) + 1;

        // January 1970 greys the back arrow by tint only; the arrow stays clickable.
        if (currentYear == 1970 && currentMonth == 1)
            prevMonthArrow.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        else
            prevMonthArrow.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        // The forward arrow is disabled and greyed once the selection reaches the current month or
        // later, which keeps nextMonthArrow from stepping into the future.
        if (currentYear > nowYear || (currentYear == nowYear && currentMonth >= nowMonth)) {
            nextMonthArrow.setEnabled(false);
            nextMonthArrow.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            nextMonthArrow.setEnabled(true);
            nextMonthArrow.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Fills the summary labels from three lists and a day total. Any of them may be null or empty,
     * and that leaves the matching labels on the placeholder.
     */
    public void updateMonthStats(List<Atteemployment> attList, List<LavDetail> lavDetails, List<OmsList90Days> oms,
                                 Double DayTotal){
        // Every label is reset to the placeholder first, so a value from the previously shown
        // month never stays when the new lists lack that entry.
        typeOneCountText.setText("暫無");
        typeTwoCountText.setText("暫無");
        typeThreeCountText.setText("暫無");
        dayTotalText.setText("暫無");
        lavJCountText.setText("暫無");
        lavYCountText.setText("暫無");
        lavXCountText.setText("暫無");
        clockInExceptionText.setText("暫無");
        clockOutExceptionText.setText("暫無");
        lateText.setText("暫無");
        earlyLeaveText.setText("暫無");

        if(DayTotal!=null){
            // Double.toString is used as is, so a total of 3 days shows as "3.0".
            dayTotalText.setText(DayTotal.toString());
        }

        if (oms != null && oms.size() > 0) {
            // Entries are matched by exact type code, and codes other than 1, 2 and 3 are ignored.
            // A null count shows the placeholder, and a later entry with the same code overwrites
            // an earlier one.
            for (OmsList90Days o : oms) {
                if (o.getTypNo() != null && "1".equals(o.getTypNo())) {
                    typeOneCountText.setText(o.getWkCount() != null ? o.getWkCount().toString() : "暫無");
                } else if (o.getTypNo() != null && "2".equals(o.getTypNo())) {
                    typeTwoCountText.setText(o.getWkCount() != null? o.getWkCount().toString() : "暫無");
                } else if (o.getTypNo() != null && "3".equals(o.getTypNo())) {
                    typeThreeCountText.setText(o.getWkCount() != null? o.getWkCount().toString() : "暫無");
                }
            }
        }

        // Leave entries are keyed by the codes J, Y and X, with the same ignore and overwrite
        // rules as the type counts.
        if (lavDetails != null && lavDetails.size() > 0) {
            for (LavDetail l : lavDetails) {
                if (l.getLavHld() != null && "J".equals(l.getLavHld())) {
                    lavJCountText.setText(l.getLavCount() != null ? l.getLavCount().toString() : "暫無");
                } else if (l.getLavHld() != null && "Y".equals(l.getLavHld())) {
                    lavYCountText.setText(l.getLavCount() != null? l.getLavCount().toString() : "暫無");
                } else if (l.getLavHld() != null && "X".equals(l.getLavHld())) {
                    lavXCountText.setText(l.getLavCount() != null? l.getLavCount().toString() : "暫無");
                }
            }
        }

        if (attList != null && attList.size() > 0) {
            for (Atteemployment a : attList) {
                // The alert text must match exactly, trailing comma included, for its count to
                // show; any other alert value is skipped.
                if (a.getAlt() != null && "上班異常,".equals(a.getAlt())) {
                    clockInExceptionText.setText(a.getExceptionCount() != null ? a.getExceptionCount().toString() : "暫無");
                } else if (a.getAlt() != null && "下班異常,".equals(a.getAlt())) {
                    clockOutExceptionText.setText(a.getExceptionCount() != null? a.getExceptionCount().toString() : "暫無");
                } else if (a.getAlt() != null && "遲到,".equals(a.getAlt())) {
                    lateText.setText(a.getExceptionCount() != null? a.getExceptionCount().toString() : "暫無");
                } else if (a.getAlt() != null && "早退,".equals(a.getAlt())) {
                    earlyLeaveText.setText(a.getExceptionCount() != null? a.getExceptionCount().toString() : "暫無");
                }
            }
        }
    }
}
