/*
 * Shows the progress of one order's sign-off: its form number, a status label, and one row per
 * workflow task. onCreate reads the order data from the public params object, so that object must
 * be filled before the fragment is created. onCreateView posts an order query keyed by hId and
 * hands this fragment to OrderQueryCallback. TaskProgressAdapter draws each task. Finished tasks
 * (status "3") show their finish time and a tick or a cross. Pending tasks ("1" or "2") show red
 * waiting text, unless the order is rejected and some task was rejected.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WfTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class DianziQianheJinduFragment extends Fragment {

    /**
     * Read only in onCreate; left as the default empty object, every order field stays null.
     */
    public JSONObject params = new JSONObject();
    private Long hId;
    private String orderNo;
    private String status;
    private Employee employee;
    private String employeeStr;
    private String formNo;
    private TextView tableNoView;
    private TextView statusView;

    ListView taskListView;
    List<WfTask> tasks;
    /**
     * Shared by all rows of the adapter.
     */
    private boolean hasRejection = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("審核進度查看頁面");
        setHasOptionsMenu(true);
        // A parse failure is shown as a toast, and fields read after the failing step stay null;
        // for example, a non-numeric hId leaves employeeStr, orderNo, formNo and status unset.
        try {
            if (params != null) {
                if (params.getString("hId") != null)
                    hId = Long.valueOf(params.getString("hId"));
                employeeStr = params.getString("employeeStr");
                if (employeeStr != null)
                    employee = JSON.parseObject(employeeStr, Employee.class);
                orderNo = params.getString("orderNo");
                formNo = params.getString("formNo");
                status = params.getString("status");
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ly = inflater.inflate(R.layout.fragment_shenliujindu, container, false);

        tableNoView = (TextView) ly.findViewById(R.id.tableNo);
        statusView = (TextView) ly.findViewById(R.id.checkStatus);
        // A null orderNo leaves the form number blank.
        tableNoView.setText(
                orderNo == null ? "" : CommonUtil.newBuilder("表單編號：").append(orderNo).toString());

        if (status != null) {
            // Any status code not listed leaves the text view as it was.
            switch (status) {
                case "S":
                    statusView.setText("審核狀態：審核中");
                    break;
                case "X":
                    statusView.setText("審核狀態：駁回");
                    break;
                case "0":
                    statusView.setText("審核狀態：開立");
                    break;
                case "1":
                    statusView.setText("審核狀態：確認");
                    break;
                case "2":
                    statusView.setText("審核狀態：核准");
                    break;
                case "4":
                    statusView.setText("審核狀態：結案");
                    break;
                case "E":
                    statusView.setText("審核狀態：異常結案");
                    break;
            }
        } else {
            statusView.setText("");
        }

        taskListView = (ListView) ly.findViewById(R.id.shenliujindu_list);
        tasks = new ArrayList<WfTask>();

        String url = Urls.queryOrderByUserOrderId.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> hs = new HashMap<String, Object>();
        // hId is sent under both userOrderId and orderId.
        hs.put("userOrderId", hId);
        hs.put("orderId", hId);
        hs.put("formNo", formNo);
        hs.put("scopeCode", employee.getHeadSignDeptNo());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                RequestType.POST, url, hs, null, token,
                new OrderQueryCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);
        return ly;
    }

    /**
     * 自定義適配器
     */
    public class TaskProgressAdapter extends ArrayAdapter<WfTask> {

        /**
         * Taken once from the first freshly inflated row, so finished rows can undo the red 18sp
         * style that a recycled pending row may carry.
         */
        private ColorStateList defaultDateColors;
        private float defaultDateSize;

        /**
         * Scans every item in the adapter, not just the visible rows. A finished task whose
         * signResult is anything but "Y", null included, counts as rejected; statuses 3/Y, 3/N, 1
         * return true at the second item.
         */
        private boolean hasRejectedTask() {
            for (int i = 0; i < getCount(); i++) {
                WfTask t = getItem(i);
                if ("3".equals(t.getTaskStatus()) && !"Y".equals(t.getSignResult())) {
                    return true;
                }
            }
            return false;
        }

        public TaskProgressAdapter(Context context, List<WfTask> profiles) {
            super(context, 0, profiles);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (null == view) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shenliujindu_list, parent, false);
                if (defaultDateColors == null) {
                    TextView freshDateText = (TextView) view.findViewById(R.id.detail_checkdate);
                    defaultDateColors = freshDateText.getTextColors();
                    defaultDateSize = freshDateText.getTextSize();
                }
            }
            WfTask wfTask = getItem(position);
            TextView checkNameText = (TextView) view.findViewById(R.id.detail_checkname);
            TextView checkDateText = (TextView) view.findViewById(R.id.detail_checkdate);
            TextView resText = (TextView) view.findViewById(R.id.detail_reason);
            ImageView ischeckdui = (ImageView) view.findViewById(R.id.detail_ischeckdui);
            ImageView ischeckcuo = (ImageView) view.findViewById(R.id.detail_cuo);
            ImageView taskView = (ImageView) view.findViewById(R.id.jiantou);

            String taskDisplayName = wfTask.getDisplayName();
            // Only the first actor is shown; when that name is null, none of the row's views are
            // updated.
            String checkName = wfTask.getActors().get(0).getEmpName(); //簽核人只有一個的情況
            String auditMsg = wfTask.getAuditMsg(); //審核意見
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            if(checkName != null) {
                Date checkDate = wfTask.getFinishTime();
                checkNameText.setText(checkName + "  " + taskDisplayName);
                //如果審核意見有值
                if (auditMsg != null) {
                    resText.setVisibility(View.VISIBLE);
                    resText.setText("審核意見： " + auditMsg);
                } else {
                    resText.setVisibility(View.GONE);
                }
                //末尾不顯示箭頭
                if (position == tasks.size() - 1) {
                    taskView.setVisibility(View.GONE);
                } else {
                    taskView.setVisibility(View.VISIBLE);
                }
                if (wfTask.getTaskStatus().equals("3")) {
                    //簽核時間
                    if (checkDate != null) {
                        checkDateText.setVisibility(View.VISIBLE);
                        String sdt = formatter.format(checkDate) == null ? "" : formatter.format(checkDate);
                        checkDateText.setText(sdt);
                        checkDateText.setTextColor(defaultDateColors);
                        // getTextSize returns pixels, so the size is restored in PX units, while
                        // the pending branch sets 18 in the default scaled units.
                        checkDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultDateSize);
                    } else {
                        checkDateText.setVisibility(View.GONE);
                    }

                    // A null signResult is drawn as a cross, like any value other than "Y".
                    if (wfTask.getSignResult() != null && wfTask.getSignResult().equals("Y")) {
                        ischeckdui.setVisibility(View.VISIBLE); //對號
                        ischeckcuo.setVisibility(View.GONE);
                    } else {
                        ischeckdui.setVisibility(View.GONE);
                        ischeckcuo.setVisibility(View.VISIBLE);
                        // hasRejection is a fragment field; pending rows recompute it from the
                        // task list.
                        hasRejection = true;
                    }
                } else if (wfTask.getTaskStatus().equals("1") || wfTask.getTaskStatus().equals("2")) {
                    // On a rejected order ("X"), when any task was rejected, pending tasks
                    // show no waiting text.
                    hasRejection = hasRejectedTask();
                    // For example, status "X" with one finished task whose result is "N" hides the
                    // date line on every pending row.
                    if (hasRejection && "X".equals(status)) {
                        checkDateText.setVisibility(View.GONE);
                    } else {
                        checkDateText.setVisibility(View.VISIBLE);
                        checkDateText.setText("等待審核中");
                        checkDateText.setTextColor(Color.RED);
                        checkDateText.setTextSize(18);
                    }
                    ischeckdui.setVisibility(View.GONE);
                    ischeckcuo.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }
}
