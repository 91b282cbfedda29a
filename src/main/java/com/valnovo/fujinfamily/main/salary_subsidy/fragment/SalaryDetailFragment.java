/*
 * Shows one category of a month's salary details in a list. The arguments bundle supplies the
 * year, the month, an optional title and a condition code, and onCreate either sets the activity
 * title directly or, when only a condition is given, asks the server for a column description
 * through SalaryTitleCallback. onCreateView inflates the layout and adds an empty-state text view.
 * It then picks one endpoint by the condition code and starts an asynchronous POST whose callback
 * is handed this fragment. The inner adapters each draw one record type, and AttendanceAdapter
 * also reads the condition field to choose its row format.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Atteemployment;
import com.valnovo.fujinfamily.bean.Dormitory;
import com.valnovo.fujinfamily.bean.EcardPosRecord;
import com.valnovo.fujinfamily.bean.EcardPosXfdataByDay;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LavDetail;
import com.valnovo.fujinfamily.bean.OmsList90Days;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WagesPlus;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 薪资详细项目fragment
 */
public class SalaryDetailFragment extends BaseFragment {
    /**
     * Year and month come from the arguments as strings. Most query branches pass them through
     * Integer.parseInt, so they must be numeric or onCreateView throws NumberFormatException; the
     * FOOD branch joins them into yyyy/MM/dd text instead.
     */
    private String year;
    private String month;
    /**
     * Condition code that decides which endpoint onCreateView queries and which callback receives
     * the reply. AttendanceAdapter also reads it to format rows, so it must not change after the
     * request is sent.
     */
    String condition;
    /**
     * An explicit title; when present it takes priority and no title request is made.
     */
    private String titleName;
    ListView listView;
    TextView jinETotal;
    LinearLayout totalMoneyLayout;
    /**
     * Backing list for WagesPlusAdapter. onCreate creates it empty, so getCount returns 0 until
     * rows are added.
     */
    List<WagesPlus> wagesPlusList;
    List<OmsList90Days> omsList;
    List<Dormitory> dormitoryList;
    WagesPlusAdapter wagesPlusAdapter;
    OmsAdapter omsAdapter;
    AttendanceAdapter attendanceAdapter;
    /**
     * Day-grouped POS records; each element carries its own child list of individual records.
     */
    List<EcardPosXfdataByDay> ecardPosList;
    List<Atteemployment> attendanceList;
    DormitoryAdapter dormitoryAdapter;
    List<LavDetail> lavDetailList;
    LavDetailAdapter lavDetailAdapter;
    /**
     * Reads the four argument keys and settles the title before any view exists. The adapters and
     * most lists are created here, so they exist before onCreateView or any callback touches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wagesPlusAdapter = new WagesPlusAdapter();
        omsAdapter = new OmsAdapter();
        attendanceAdapter = new AttendanceAdapter();
        dormitoryAdapter = new DormitoryAdapter();
        lavDetailAdapter = new LavDetailAdapter();
        wagesPlusList = new ArrayList<>();
        omsList = new ArrayList<>();
        dormitoryList = new ArrayList<>();
        attendanceList = new ArrayList<>();
        ecardPosList = new ArrayList<>();
        new ArrayList<>();
        // getArguments() must be non-null here; a missing key makes Bundle.getString return null,
        // which the checks below treat the same as an empty string.
        year = getArguments().getString("SalaryDetailFragment.Year");
        month = getArguments().getString("SalaryDetailFragment.Month");
        condition = getArguments().getString("SalaryDetailFragment.Condition");
        titleName = getArguments().getString("SalaryDetailFragment.TitleName");
        // Title precedence is: the explicit titleName, then a server-looked-up description (only
        // when a condition exists), then the fixed default title.
        if(titleName != null && !"".equals(titleName)) {
            getActivity().setTitle(titleName);
        }else{
            if(condition != null && !"".equals(condition)){
                // Asks for the description of MAIN_CATEGORY_NO in HR_WAGES_PLUS_CATEGORY. The
                // title is set later by SalaryTitleCallback, not here.
                HashMap<String, Object> params = new HashMap<>();
                params.put("tableName", "HR_WAGES_PLUS_CATEGORY");
                params.put("columnName", "MAIN_CATEGORY_NO");
                HttpJsonAsyncOptions task = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST, Urls.queryColumnDesc.getValue(),
                        params, CommonHttpUtil.getToken(getActivity()), new SalaryTitleCallback(this));
                HttpJsonAsyncTask.launch(getActivity(), task);
            }else {
                // No title and no condition, so the generic default title is used.
                getActivity().setTitle("薪資細項");
            }
        }
    }

    /**
     * Builds the list screen and fires exactly one detail query chosen by condition. When
     * condition is null or empty, no request is made and the list is left showing the empty view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.salary_detail_fragment, container, false);
        listView = view.findViewById(R.id.listview);
        totalMoneyLayout = view.findViewById(R.id.total_money);
        jinETotal = view.findViewById(R.id.jin_e_total);

        // Placeholder text shown when the list has nothing to display. It is built in code and
        // styled to fill the list's area with centered grey text on white.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(18f);
        emptyView.setText("暫無薪資細項");
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        if (condition != null && !"".equals(condition)) {
            // Codes 1, 2 and 3 share the overtime endpoint; the code itself is sent as typeNo so
            // the server can tell them apart.
            if("1".equals(condition) || "2".equals(condition) || "3".equals(condition)){
                String url = Urls.queryOverWorks.getValue();
                String params = CommonHttpUtil.getToken(getActivity());

                HashMap<String, Object> param1 = new HashMap<>();
                param1.put("year", Integer.parseInt(year));
                param1.put("month", Integer.parseInt(month));
                param1.put("typeNo", condition);

                HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST,
                        url, param1, params, new Oms90DaysCallback(this));
                HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
            }else if("Q".equals(condition) || "TS".equals(condition) || "CARD".equals(condition)){
                // Q, TS and CARD share one callback but hit different endpoints. The empty initial
                // url is always replaced, because the enclosing branch guarantees one of the three
                // inner tests matches.
                String url = "";
                if("Q".equals(condition)){
                    url = Urls.queryNoWorks.getValue();
                }else if("TS".equals(condition)){
                    url = Urls.queryDelayAndLeave.getValue();
                }else if("CARD".equals(condition)){
                    url = Urls.queryCardException.getValue();
                }

                String params = CommonHttpUtil.getToken(getActivity());

                HashMap<String, Object> param1 = new HashMap<>();
                param1.put("year", Integer.parseInt(year));
                param1.put("month", Integer.parseInt(month));

                HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST,
                        url, param1, params, new AttendanceCallback(this));
                HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);

            }
            else if("Y".equals(condition) || "X".equals(condition) || "O".equals(condition)){
                String url = Urls.queryLeaves.getValue();
                String params = CommonHttpUtil.getToken(getActivity());
                HashMap<String, Object> param1 = new HashMap<>();
                param1.put("year", Integer.parseInt(year));
                param1.put("month", Integer.parseInt(month));
                param1.put("typeNo", condition);

                HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST,
                        url, param1, params, new LavDetailCallback(this));
                HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
            }else if ("ACCOM".equals(condition)) {
                String url = Urls.queryDormitoryByEmpNoAndMonth.getValue();
                String params = CommonHttpUtil.getToken(getActivity());
                HashMap<String, Object> param2 = new HashMap<>();
                param2.put("year", Integer.parseInt(year));
                param2.put("month", Integer.parseInt(month));
                HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST,
                        url, param2, params, new DormitoryCallback(this));
                HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);

            } else if("FOOD".equals(condition)){
                String url = Urls.queryPosXfdataByEmpNoAndDStartDateAndEndDateForDetail.getValue();
                String params = CommonHttpUtil.getToken(getActivity());
                // The start date is built from the raw month text, so its zero padding is whatever
                // the argument carried.
                String startDateStr = year + "/" + month + "/01";
                int nextMonth = Integer.parseInt(month) + 1;
                // The first day of the next month is formatted with a zero pad for single digits;
                // for month 09, nextMonth is 10 and the string is year/10/01. For month 12 it
                // becomes year/13/01.
                String endDate = nextMonth < 10 ? year + "/0" + nextMonth + "/" + "01" :  year + "/" + nextMonth + "/" + "01";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                Date nextDate = new Date();
                try {
                    // SimpleDateFormat is lenient by default, so month 13 parses as January 1 of
                    // the following year. If parsing fails, nextDate keeps the current time set
                    // just above.
                    nextDate = sdf.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // last day of the selected month
                Calendar cd = Calendar.getInstance();
                cd.setTime(nextDate);
                // Setting DATE to one less than 1 gives day 0, which the lenient Calendar rolls
                // back to the last day of the previous month. For month 02 the range therefore
                // ends on February 28 or 29, and for month 12 it ends on December 31.
                cd.set(Calendar.DATE, cd.get(Calendar.DATE) - 1);
                HashMap<String, Object> param1 = new HashMap<>();
                param1.put("startDateStr", startDateStr);
                param1.put("endDateStr", sdf.format(cd.getTime()));
                HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST,
                        url, param1, params, new EcardPosCallback(this));
                HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);

            } else {
                // Any other code is treated as a wages-plus category. This request sends only the
                // month, not the year, with the code as condition and UserSession.empty as
                // handPwd.
                String url = Urls.queryWagesPlus.getValue();
                String params = CommonHttpUtil.getToken(getActivity());
                HashMap<String, Object> param1 = new HashMap<>();
                param1.put("month", Integer.parseInt(month));
                param1.put("condition", condition);
                param1.put("handPwd", UserSession.empty);

                HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST,
                        url, param1, params, new WagesPlusCallback(this));
                HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
            }

        }
        return view;
    }

    /**
     * Renders one wages-plus item per row: the amount with a yuan suffix, the item name, and an
     * optional remark line.
     */
    class WagesPlusAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return wagesPlusList.size();
        }

        @Override
        public Object getItem(int position) {
            return wagesPlusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is written on each call to overwrite what an
            // earlier item left behind.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_detail, parent, false);
            }

            TextView jine = convertView.findViewById(R.id.jin_e);
            TextView xiangmu = convertView.findViewById(R.id.xiangmu_detail);
            TextView remark = convertView.findViewById(R.id.remark);
            WagesPlus wagesPlus = wagesPlusList.get(position);
            // The amount is shown as AppUtil.format(plusAmount, 3) followed by the yuan suffix.
            jine.setText(com.bumptech.glide.load.AppUtil.format(wagesPlus.getPlusAmount(), 3) + "元");
            xiangmu.setText(wagesPlus.getPlusItem());
            String remark1 = wagesPlus.getRemark();
            // The remark row is made GONE explicitly when there is no remark; otherwise a recycled
            // row would keep showing the previous item's remark.
            if(remark1 != null && !"".equals(remark1)) {
                remark.setVisibility(View.VISIBLE);
                remark.setText("備註:" + remark1);
            }else {
                remark.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


    /**
     * Renders overtime rows: the work date in year-month-day form and the hours with an H suffix.
     */
    class OmsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return omsList.size();
        }

        @Override
        public Object getItem(int position) {
            return omsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_oms_layout, parent, false);
            }
            TextView salary_detail_name;
            TextView salary_detail_num;
            // A fresh formatter per call keeps SimpleDateFormat state from being shared between
            // rows.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            salary_detail_name = convertView.findViewById(R.id.salary_detail_name);
            salary_detail_num = convertView.findViewById(R.id.salary_detail_num);

            OmsList90Days omsList90Days = omsList.get(position);
            if(omsList90Days != null){
                salary_detail_name.setText(sdf.format(omsList90Days.getWkDate()));
                StringBuffer buffer = new StringBuffer();
                // When AppUtil.isFloat reports the value as not fractional, it is shown through
                // intValue(), which truncates; otherwise AppUtil.format is used with argument 2.
                if(!com.bumptech.glide.load.AppUtil.isFloat(omsList90Days.getWkTimeNum2())){
                    buffer.append(omsList90Days.getWkTimeNum2().intValue());
                } else {
                    buffer.append(com.bumptech.glide.load.AppUtil.format(omsList90Days.getWkTimeNum2(), 2));
                }
                salary_detail_num.setText(buffer.toString() + "H");
            }
            return convertView;
        }

    }

    /**
     * Renders dormitory charges: water, electricity, management and stay, each followed by the
     * yuan suffix.
     */
    class DormitoryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return dormitoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return dormitoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_dormitory_layout, parent, false);
            }

            TextView salary_water_price = convertView.findViewById(R.id.salary_water_price);
            TextView salary_electri_price = convertView.findViewById(R.id.salary_electri_price);
            TextView salary_manage_num = convertView.findViewById(R.id.salary_manage_num);
            TextView salary_stay_num = convertView.findViewById(R.id.salary_stay_num);

            Dormitory dormitory = dormitoryList.get(position);
            if(dormitory != null){
                // The getters are joined to the suffix by string concatenation, so a null value
                // shows as the text "null" followed by the suffix.
                salary_water_price.setText(dormitory.getWaterPrice() + "元");
                salary_electri_price.setText(dormitory.getElectriPrice() + "元");
                salary_manage_num.setText(dormitory.getManagePrice() + "元");
                salary_stay_num.setText(dormitory.getStayPrice() + "元");
            }
            return convertView;
        }

    }
    /**
     * Renders attendance rows for Q, TS and CARD. It reads the fragment's condition field, so one
     * adapter serves all three endpoints.
     */
    class AttendanceAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return attendanceList.size();
        }

        @Override
        public Object getItem(int position) {
            return attendanceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_card_layout, parent, false);
            }
            TextView salary_detail_name;
            TextView salary_detail_num;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            salary_detail_name = convertView.findViewById(R.id.salary_detail_name);
            salary_detail_num = convertView.findViewById(R.id.salary_detail_num);

            Atteemployment atteemployment = attendanceList.get(position);
            if(atteemployment != null){
                // Q rows parse sumQq as an integer and multiply it by 60; a value of 2 is shown as
                // 120 followed by the minute suffix. A non-numeric sumQq throws
                // NumberFormatException.
                if("Q".equals(condition)) {
                    salary_detail_name.setText(sdf.format(atteemployment.getWhatDate()));
                    salary_detail_num.setText(Integer.parseInt(atteemployment.getSumQq()) * 60 + "分鐘");
                }else if("TS".equals(condition)){
                    salary_detail_name.setText(sdf.format(atteemployment.getWhatDate()));
                    String prefix = "";
                    // The remark must equal "T," or "S," exactly to get the late or early-leave
                    // prefix. Any other value leaves the prefix empty, so the text starts with ":
                    // ".
                    if("T,".equals(atteemployment.getRemk())) {
                        prefix = "遲到";
                    }else if("S,".equals(atteemployment.getRemk())){
                        prefix = "早退";
                    }
                    String message = new StringBuilder().append(prefix).append(": ").append(atteemployment.getTimeLeave()).append("分鐘").toString();
                    salary_detail_num.setText(message);
                } else if("CARD".equals(condition)) {
                    salary_detail_name.setText(sdf.format(atteemployment.getWhatDate()));
                    CharSequence message = new StringBuilder().append(atteemployment.getExceptionCount()).append("次");
                    salary_detail_num.setText(message);
                }
            }
            return convertView;
        }

    }

    /**
     * Renders leave rows: the date, or empty text when the date is null, followed by the leave
     * hours with an hours suffix. It reuses the overtime row layout.
     */
    class LavDetailAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return lavDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return lavDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_oms_layout, parent, false);
            }
            TextView salary_detail_name;
            TextView salary_detail_num;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            salary_detail_name = convertView.findViewById(R.id.salary_detail_name);
            salary_detail_num = convertView.findViewById(R.id.salary_detail_num);

            LavDetail lavDetail = lavDetailList.get(position);
            if(lavDetail != null){
                salary_detail_name.setText(lavDetail.getEclsDate() != null ? sdf.format(lavDetail.getEclsDate()) : "");
                StringBuffer buffer = new StringBuffer();
                // The hours are appended as they are, so no rounding is applied, and a null value
                // appears as "null".
                buffer.append(lavDetail.getLavHour());
                salary_detail_num.setText(buffer.toString() + "小時");
            }
            return convertView;
        }

    }

    /**
     * Day-level POS adapter. Each row shows a date heading and a nested list holding that day's
     * individual records.
     */
    class EcardPosAdapter extends ArrayAdapter<EcardPosXfdataByDay>{

        public EcardPosAdapter(Context context, List<EcardPosXfdataByDay> list) {
            // Passing resource id 0 to ArrayAdapter is workable only because getView is overridden
            // and inflates its own layout.
            super(context, 0 , list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_ecard_pos_layout, parent, false);
            }

            EcardPosXfdataByDay ecardPosXfdataByDay = getItem(position);
            TextView posName = convertView.findViewById(R.id.salary_posxf);
            ListViewForScrollView posListview = convertView.findViewById(R.id.pos_listview);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            // A new EcardPosRecordAdapter is built on every bind from the day's child list, so a
            // recycled row always shows the current day's records.
            List<EcardPosRecord> ecardPosRecordList = ecardPosXfdataByDay.getChild();
            posName.setText(sdf.format(ecardPosXfdataByDay.getDay()));
            EcardPosRecordAdapter adapter = new EcardPosRecordAdapter(getActivity(), ecardPosRecordList);
            posListview.setAdapter(adapter);
            return convertView;
        }
    }

    /**
     * Renders one POS record: the time of purchase, then the device name, the amount and the unit.
     */
    class EcardPosRecordAdapter extends ArrayAdapter<EcardPosRecord>{

        public EcardPosRecordAdapter(Context context, List<EcardPosRecord> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_card_layout, parent, false);
            }
            EcardPosRecord ecardPosRecord = getItem(position);
            TextView salary_detail_name;
            TextView salary_detail_num;
            // The H and m patterns do not pad, so a purchase at seven past five in the morning
            // reads 5時7分.
            SimpleDateFormat sdf = new SimpleDateFormat("H時m分");

            salary_detail_name = convertView.findViewById(R.id.salary_detail_name);
            salary_detail_num = convertView.findViewById(R.id.salary_detail_num);
            if(ecardPosRecord != null){
                String unit = "元";
                salary_detail_name.setText(sdf.format(ecardPosRecord.getXfposday()));
                // When isExempt is "Y", the unit text is replaced with one that marks the amount
                // as waived; any other value, including null, keeps the plain yuan suffix.
                if("Y".equals(ecardPosRecord.getIsExempt())){
                    unit = "元(減免)";
                }
                // The amount is formatted with AppUtil.format(xfusemoney, 1) and placed between
                // the device name and the unit.
                salary_detail_num.setText(ecardPosRecord.getDevName() + com.bumptech.glide.load.AppUtil.format(ecardPosRecord.getXfusemoney(), 1) + unit);
            }
            return convertView;
        }

    }
}
