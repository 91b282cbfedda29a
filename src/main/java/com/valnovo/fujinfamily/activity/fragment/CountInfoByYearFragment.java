/*
 * Shows attendance counts for one calendar year and lets the user change it with two arrows or a
 * year picker. currentYear is the only selection state. Each change rebuilds startDate and endDate
 * as the 1st of January of that year and of the next, calls loadCountInfo on the hosting
 * ChuqinActivity, and re-tints the arrows with updateArrowState. onCreate sets the first year, the
 * range and the activity before onCreateView wires the views and requests data. updateYearStats
 * resets the labels and then writes a set of counts into them.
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
import com.valnovo.fujinfamily.view.YearPickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CountInfoByYearFragment extends BaseFragment {

    /**
     * Selected calendar year. The picker and the back arrow clamp it to the current year, and the
     * forward arrow is disabled once it reaches the current year.
     */
    private int currentYear;

    private ImageView prevYearArrow;
    private ImageView nextYearArrow;
    private TextView dateText;
    private YearPickerDialog yearPicker;
    /**
     * Range passed to loadCountInfo: January 1st of the selected year and of the year after, e.g.
     * Y/01/01 to (Y+1)/01/01.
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
        startDate = new StringBuilder().append(currentYear).append("/01/01").toString();
        endDate =  new StringBuilder().append(currentYear + 1).append("/01/01").toString();

        // The cast throws ClassCastException if any other activity hosts the fragment.
        this.activity = (ChuqinActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.year_chuqin, container, false);

        // The year arrows are looked up by the same ids that the monthly layout uses.
        prevYearArrow = (ImageView) rootView.findViewById(R.id.preMonthCq);
        nextYearArrow = (ImageView) rootView.findViewById(R.id.nextMonthCq);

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
        dateText.setText(currentYear + "年");

        // Only the year from the picker is used. The month and day given to it (1, 1) and those it
        // returns are ignored.
        yearPicker = new YearPickerDialog(this.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cals = Calendar.getInstance(Locale.CHINESE);
                int nowYear = cals.get(Calendar.YEAR);
                currentYear = year;
                // A future year falls back to the current one
                if (currentYear > nowYear ) {
                    currentYear = nowYear;
                }
                dateText.setText(currentYear + "年");
                startDate = new StringBuilder().append(currentYear).append("/01/01").toString();
                endDate =  new StringBuilder().append(currentYear + 1).append("/01/01").toString();

                activity.loadCountInfo(startDate, endDate);
                updateArrowState();
            }
        }, currentYear, 1, 1);

        updateArrowState();

        prevYearArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cals = Calendar.getInstance(Locale.CHINESE);
                int nowYear = cals.get(Calendar.YEAR);

                // Steps back one year and then clamps. The clamp only matters if the stored year
                // was already later than now.
                --currentYear;
                if (currentYear > nowYear ){
                    currentYear = nowYear;
                }

                dateText.setText(currentYear + "年");


                // These strings drop the zero padding used in onCreate and the picker, giving
                // Y/1/1 to (Y+1)/1/1.
                startDate = new StringBuilder().append(currentYear).append("/1/1").toString();
                endDate =  new StringBuilder().append(currentYear + 1).append("/1/1").toString();

                activity.loadCountInfo(startDate, endDate);

                updateArrowState();
            }
        });

        nextYearArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no clamp in this listener. The arrow can only be pressed while
                // updateArrowState leaves it enabled, which is while the year is before the
                // current one.
                ++currentYear;

                dateText.setText(currentYear + "年");
                startDate = new StringBuilder().append(currentYear).append("/1/1").toString();
                endDate =  new StringBuilder().append(currentYear + 1).append("/1/1").toString();

                activity.loadCountInfo(startDate, endDate);

                updateArrowState();
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearPicker.show();
                // updateDate runs after show so that the picker opens on the selected year.
                yearPicker.updateDate(currentYear, 1, 1);
            }
        });

        updateArrowState();
        activity.loadCountInfo(startDate, endDate);

        return rootView;
    }

    private void updateArrowState() {
        // The current year is read again on each call, so the limit moves if a new year starts
        // while the fragment is open.
        Calendar cals = Calendar.getInstance(Locale.CHINESE);
        int nowYear = cals.get(Calendar.YEAR);

        // Year 1970 greys the back arrow by tint only; it stays clickable.
        if (currentYear == 1970)
            prevYearArrow.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        else
            prevYearArrow.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        // At or after the current year, the forward arrow is disabled as well as greyed, so a
        // forward click cannot move into the future.
        if (currentYear >= nowYear) {
            nextYearArrow.setEnabled(false);
            nextYearArrow.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            nextYearArrow.setEnabled(true);
            nextYearArrow.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }

    }


    /**
     * Takes three lists and a day total, each of which may be null or empty; any label left
     * unfilled shows the placeholder.
     */
    public void updateYearStats(List<Atteemployment> attList, List<LavDetail> lavDetails, List<OmsList90Days> oms,
                                 Double DayTotal){
        // Resetting first clears the counts of the previously shown year when the new data lacks
        // an entry.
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

        // A whole number of days prints with a decimal, e.g. 12 becomes "12.0".
        if( DayTotal != null){
            dayTotalText.setText(DayTotal.toString());
        }

        if (oms != null && oms.size() > 0) {
            // Only codes 1, 2 and 3 update a label. A later duplicate code overwrites an earlier
            // one, and a null count shows the placeholder.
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

        if (lavDetails != null && lavDetails.size() > 0) {
            // Leave codes J, Y and X follow the same matching, overwrite and null rules.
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
                // The alert must equal the label exactly, trailing comma included; near matches
                // are dropped.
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
