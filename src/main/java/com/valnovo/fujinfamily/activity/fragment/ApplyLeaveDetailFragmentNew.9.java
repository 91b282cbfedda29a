package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import base.app.util.common.CommonUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.LinerLayoutForListView;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import com.google.android.material.snackbar.Snackbar;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the detail rows of a leave application, lets each row's type, dates and times be edited
 * through pickers, and deletes rows either on the server or locally.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;

    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;

    private LeaveApplyAdapter listAdapter;
    private List<LeaveApplyBB> leaveApplyBBList;

    String defaultDateText;

    Employee employee;
    private List<String> leaveTypeOptions;
    private int currentPosition;

    double applyDaysTotal;
    double serialDaysTotal;
    WheelView wheelView;
    private String selectedValue;
    private LinearLayout allDayLeaveLinear;
    private LinearLayout leaveDateLinear;

    // 存储所有item视图
    private Map<Integer, View> viewCache = new HashMap<>();
    private List<TableColumnDesc> columnDescs;

    class LeaveApplyAdapter extends BaseAdapter{

        private List<LeaveApplyBB> items;

        public LeaveApplyAdapter(Context context, List<LeaveApplyBB> items) {
             this.items = items;
        }

        public void deleteLeave(Long leaveId, int position){
            RequestType requestType = RequestType.POST;
            String token = CommonHttpUtil.getToken(getActivity());
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            String url = Urls.deleteLeaveBById.getValue();
            hashMap.put("leaveApplyBId",leaveId);
            HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(
                    requestType,url,hashMap,null,token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean sucess, String jsonResult, HttpJsonAsyncOptions options) {
                    if(sucess){
                        Message msg = new Message();
                        // The position is the one captured when the row was built, so this relies
                        // on the list order being unchanged since then.
                        leaveApplyBBList.remove(position);
                        listAdapter.notifyDataSetChanged();
                        // The handler rebuilds the linear list on the main thread after the data
                        // changes.
                        msg.what = 0x220;
                        messageHandler.sendMessage(msg);
                        // Marks the host activity's result as changed so its caller can tell a row
                        // was deleted.
                        getActivity().setResult(Activity.RESULT_OK);
                            CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "刪除成功！", 0);
                    }else{
                        CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "刪除失敗！", 0);
                    }
                    }
            });
            HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just its position, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are cached by position and the recycled convertView is ignored, so each row is
            // inflated once and its listeners are bound only on that first inflation; later calls
            // return the cached view unchanged.
            convertView = viewCache.get(position);
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_leaveapply, null, false);
                viewCache.put(position,convertView);
                TextView mKaiShi;
                TextView mJieShu;
                final TextView mJiaBie = (TextView) convertView.findViewById(R.id.detail_jiabie);
                final TextView mTianShu = (TextView) convertView.findViewById(R.id.detail_tianshu);
                final TextView mLianTianShu = (TextView) convertView.findViewById(R.id.detail_liantianshu);
                // These fields are overwritten on each inflation, so they always point at the most
                // recently inflated row's layouts.
                allDayLeaveLinear = (LinearLayout)convertView.findViewById(R.id.allday_leave_linear);
                mKaiShi = (TextView) convertView.findViewById(R.id.detail_kaishi);
                mJieShu = (TextView) convertView.findViewById(R.id.detail_jieshu);
                leaveDateLinear = (LinearLayout)convertView.findViewById(R.id.leave_date_linear);
                final TextView mDateTxt = (TextView) convertView.findViewById(R.id.detail_date);
                final TextView mKaiShiTime = (TextView) convertView.findViewById(R.id.leave_start_time);
                final TextView mJieShuTime = (TextView) convertView.findViewById(R.id.leave_end_time);
                final TextView mShanChuBtn = (TextView) convertView.findViewById(R.id.shanchuBtn);
                final LinearLayout mShanChuLinear = (LinearLayout) convertView.findViewById(R.id.shanchulinear);
                final LeaveApplyBB leaveApplyBB = items.get(position);
                SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                if(leaveApplyBB.getApplyType() != null) {
                    if(leaveApplyBB.getLeaveStartTime() != null) {
                        mKaiShiTime.setText(DateUtil.formatDateTime(leaveApplyBB.getLeaveStartTime()));
                    }
                    if(columnDescs != null && columnDescs.size() > 0){
                        // Only the first column description is compared against the apply type.
                        for(int i = 0; i < 1; i++){
                            if(columnDescs.get(i).getColumnValue().equals(leaveApplyBB.getApplyType())){
                                mJiaBie.setText(columnDescs.get(i).getValueDesc());
                            }
                        }
                    }

                    if(leaveApplyBB.getLeaveEndTime() != null){
                        mJieShuTime.setText(DateUtil.formatDateTime(leaveApplyBB.getLeaveEndTime()));
                    }
                    // Type "E" shows a start and end date range; every other type shows a single
                    // schedule date with start and end times.
                    if(!"E".equals(leaveApplyBB.getApplyType())){
                        allDayLeaveLinear.setVisibility(View.GONE);
                        leaveDateLinear.setVisibility(View.VISIBLE);
                        if(leaveApplyBB.getScheduleStartDate() != null){
                            mDateTxt.setText(DateUtil.formatDay(leaveApplyBB.getScheduleStartDate()));
                        }
                    }else{
                        allDayLeaveLinear.setVisibility(View.VISIBLE);
                        leaveDateLinear.setVisibility(View.GONE);
                        if(leaveApplyBB.getScheduleStartDate() != null) {
                            mKaiShi.setText(DateUtil.formatDay(leaveApplyBB.getScheduleStartDate()));
                        }
                        if(leaveApplyBB.getScheduleEndDate() != null) {
                            mJieShu.setText(DateUtil.formatDay(leaveApplyBB.getScheduleEndDate()));
                        }
                    }
                    // This overwrites any type label set from the column descriptions above.
                    mJiaBie.setText(leaveApplyBB.getApplyTypeValueDesc());

                    mLianTianShu.setText(com.bumptech.glide.load.b_2.b(Float.valueOf(leaveApplyBB.getSerialDays()),3)+"天");
                    mTianShu.setText(com.bumptech.glide.load.b_2.b(Float.valueOf(leaveApplyBB.getApplyDays()),3)+"天");
                }

                // The first row has no delete button, so the list never loses its first entry from
                // this screen.
                if (position == 0) {
                    mShanChuBtn.setVisibility(View.GONE);
                }else{
                    mShanChuBtn.setVisibility(View.VISIBLE);
                }

                // Final copy so the listeners can hand this row's view to the pickers.
                final View finalConvertView2 = convertView;
                mJiaBie.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        String key = "W";
                        // This checks the fragment's bound type view, not this row's type view,
                        // before offering the type options.
                        if(!CommonUtil.isDefaultText(ApplyLeaveDetailFragmentNew.this.mJiaBie, defaultDateText)) {
                            String[] strings = leaveTypeOptions.toArray(new String[0]);
                            showTypeOptions("1", strings, key, finalConvertView2,leaveApplyBB);
                        }else{
                            CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "請先選擇假別！", 0);
                        }
                    }
                });

                mKaiShi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Here mJiaBie is this row's type view, since the local variable shadows
                        // the field.
                        if (!CommonUtil.isDefaultText(mJiaBie, defaultDateText)) {
                            showStartDatePicker(ApplyLeaveDetailFragmentNew.this,0,finalConvertView2,leaveApplyBB);
                        }else {
                            CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "請先選擇請假時段！", 0);
                        }
                    }
                });

                mJieShu.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The end date can only be picked after a start date is chosen.
                        if (!CommonUtil.isDefaultText(mKaiShi, defaultDateText)) {
                            showStartDatePicker(ApplyLeaveDetailFragmentNew.this,2,finalConvertView2,leaveApplyBB);
                        }else {
                            Snackbar.make(v, "請先選擇開始日期", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
                mDateTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showStartDatePicker(ApplyLeaveDetailFragmentNew.this,1,finalConvertView2,leaveApplyBB);
                    }
                });
                mKaiShiTime.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Start and end times need the schedule date to be chosen first.
                        if (CommonUtil.isDefaultText(mDateTxt, defaultDateText)) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("       請先選擇請假排班日期！")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }else {
                            showTimePicker(ApplyLeaveDetailFragmentNew.this,"mKaiShi","1",leaveApplyBB,finalConvertView2);
                        }
                    }
                });

                mJieShuTime.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (CommonUtil.isDefaultText(mDateTxt, defaultDateText)) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("      請先選擇請假排班日期！")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }else {
                            showTimePicker(ApplyLeaveDetailFragmentNew.this,"mJieShu","1",leaveApplyBB,finalConvertView2);
                        }
                    }
                });

                mShanChuBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getActivity()).setTitle("溫馨提示").setMessage("是否要刪除？")
                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int height = mBeanListview.getHeight();
                                        // The per-row height is taken once, from the total list
                                        // height divided by the row count, e.g. 600 px over 3 rows
                                        // gives 200; later deletions keep the first value.
                                        if (currentPosition == 0) {
                                            currentPosition = height / leaveApplyBBList.size();
                                        }
                                        try {
                                            // A row with a server id is deleted through a request,
                                            // and its list entry is removed later in the callback.
                                            // A row without an id exists only locally, so it is
                                            // removed at once, the whole cache is dropped and the
                                            // adapter is reattached so every row is rebuilt with
                                            // fresh positions.
                                            if (leaveApplyBBList.get(position).getLeaveApplyBId() != null) {
                                                deleteLeave(leaveApplyBBList.get(position).getLeaveApplyBId(),position);
                                                viewCache.remove(position);
                                                // After a saved row is removed, the cached views
                                                // above it are shifted down one key so cache keys
                                                // keep matching list indices. Example: views at
                                                // 0..3, delete 1: remove key 1 (size 3), then i runs
                                                // 2..3, moving 2 to 1 and 3 to 2, leaving keys 0..2.
                                                // Size stays constant inside the loop because each
                                                // remove is followed by a put.
                                                for (int i = position + 1; i < viewCache.size() + 1; i++) {
                                                    View view = viewCache.get(i);
                                                    viewCache.remove(i);
                                                    viewCache.put(i - 1, view);
                                                }
                                            }else{
                                                leaveApplyBBList.remove(position);
                                                if(viewCache.size() > 0){
                                                    viewCache.clear();
                                                }
                                                mBeanListview.setAdapter(listAdapter);
                                                mBeanListview.bindLinearLayout();
                                                Message msg = new Message();
                                                msg.what = 0x220;
                                                messageHandler.sendMessage(msg);
                                            }
                                            dialog.dismiss();
                                        }catch (Exception e){
                                            CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this,"出現問題，請返回重試",0);
                                        }
                                    }
                                }).setNegativeButton("取消", null).create().show();
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Message 0x220 is the only one handled; it re-lays out the list rows from the adapter.
     */
    private Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x220:
                    mBeanListview.bindLinearLayout();
                    break;
            }
        }

    };

}
