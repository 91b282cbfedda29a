/*
 * Shows door-access records for one date, with room for the day before, the day itself and the day
 * after. onCreate creates three record lists, inflates the layout and looks up three list views
 * and three date labels. It then posts the date taken from the launching intent, together with the
 * user token, to queryMenJinInfos. The reply goes to MenjinHistoryCallback, which is given this
 * activity. RecordAdapter renders one record per row, and previousDate and nextDate shift a
 * yyyy-MM-dd string by one day.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.MenJinRecords;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MenjinHistoryActivity extends BaseActivity{


    /**
     * Adapts a list of MenJinRecords into rows showing position text and card time. The resource
     * id is 0 because getView inflates item_menjinhistory itself instead of letting ArrayAdapter
     * do it.
     */
    public class RecordAdapter extends ArrayAdapter<MenJinRecords> {
        /**
         * This holder is shared by the whole adapter and overwritten on every getView call, so it
         * only ever refers to the row being bound at that moment.
         */
        private  ViewHolder holder;

        public RecordAdapter(Context context, List<MenJinRecords> data) {
            super(context, 0, data);
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated only when the list offers no recycled view. The holder is
            // stored as the view's tag so recycled rows skip the findViewById lookups.
            if (convertView == null){
                holder = new ViewHolder();
                // Because the inflate call passes a null parent, the root element's layout
                // parameters are not resolved against the list.
                convertView = getLayoutInflater().inflate(R.layout.item_menjinhistory,null);
                holder.address = (TextView) convertView.findViewById(R.id.detail_adress);
                holder.date = (TextView) convertView.findViewById(R.id.detail_date);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            MenJinRecords item = getItem(position);
            holder.address.setText(item.getPos());
            // A new formatter is built for every row. It renders the card time as a full timestamp
            // down to seconds, with the field order year, month, day, hour, minute, second.
            holder.date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(item.getCardtime()));
            return convertView;
        }
    }

    /**
     * Caches a row's two text views so that binding a recycled row only sets text.
     */
    class ViewHolder{
        public TextView address;
        public TextView date;
    }

    ListViewForScrollView beforeListView;
    ListViewForScrollView todayListView;
    ListViewForScrollView afterListView;
    TextView beforeDateLabel;
    TextView todayDateLabel;
    TextView afterDateLabel;
    List<MenJinRecords> beforeRecords;
    List<MenJinRecords> todayRecords;
    List<MenJinRecords> afterRecords;

    /**
     * Raw date string taken from the intent; it is sent unchanged as the strDate request value.
     */
    String date;
    public  static  final int DEFAULT_INDEX = 0;
    /**
     * Parses dateStr as yyyy-MM-dd, moves it back one day and formats it again in the same
     * pattern. Calendar.add carries the change into month and year, so the first day of a month
     * yields the last day of the previous month.
     */
    String previousDate(String dateStr) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        // Locale.CHINA fixes the digits and calendar used, so the output does not change with the
        // device's locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return sdf.format(calendar.getTime());
    }

    /**
     * Mirror of previousDate that adds one day. The last day of a year rolls forward to the first
     * day of the next year.
     */
    String nextDate(String dateStr) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return sdf.format(calendar.getTime());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three record lists exist before any view or request is set up, so code reached later
        // never sees them as null.
        beforeRecords = new ArrayList<>();
        todayRecords = new ArrayList<>();
        afterRecords = new ArrayList<>();
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.fragment_menjinhistory);
        date=getIntent().getStringExtra("com.valnovo.fujinfamily.activity.MenjinHistoryActivity.date");
        beforeListView = (ListViewForScrollView) findViewById(R.id.beforelistview);
        todayListView = (ListViewForScrollView) findViewById(R.id.todaylistview);
        afterListView = (ListViewForScrollView) findViewById(R.id.afterlistview);
        beforeDateLabel = (TextView) findViewById(R.id.beforedate_label);
        todayDateLabel = (TextView) findViewById(R.id.todaydate_label);
        afterDateLabel = (TextView) findViewById(R.id.afterdate_label);
        // The request carries a single variable, strDate, holding the date received from the
        // intent.
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("strDate", date);
        String token = CommonHttpUtil.getToken(MenjinHistoryActivity.this);
        // POST to queryMenJinInfos with the stored token and a loading message.
        // MenjinHistoryCallback receives this activity so it can reach the lists and labels set up
        // above.
        HttpJsonAsyncOptions httpOptions = new HttpJsonAsyncOptions(true, "正在加載門禁信息", true, RequestType.POST, Urls.queryMenJinInfos.getValue(), uriVariables, token,
                new MenjinHistoryCallback(MenjinHistoryActivity.this));
        // The request runs asynchronously, so onCreate returns before any records arrive and the
        // lists start out empty.
        HttpJsonAsyncTask.launch(MenjinHistoryActivity.this, httpOptions);
    }
}
