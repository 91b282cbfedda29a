/*
 * Lets the user apply for a refund on one shop order, or revise an earlier application. The order
 * arrives as JSON under the "jsonStr" argument. initData parses it and derives the source type,
 * consume manner, stored application and image group. setupListeners then binds the views and
 * builds the photo grid, and initViews fills the form and requests the reason options; this order
 * is required, because each step uses what the one before it set. The commit menu item sends a new
 * application, or an update when the stored application already has an id.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.RefundDetailAdapter;
import com.valnovo.fujinfamily.adapter.RefundImageAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.PayBackApply;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RefundDetailFragment extends BaseToolbarFragment {
    /**
     * Parsed from the "jsonStr" argument in initData. Its id, state, back type and source type
     * feed both commit paths and the photo adapter key.
     */
    public OrderShopInfo orderShopInfo;
    /**
     * The order's source type, or empty when absent. "A" or "B" decides where consumeManner comes
     * from, and an empty value makes commit show an error toast instead of sending.
     */
    private String sourceType;
    /**
     * Cleared when the commit item is tapped. Set back when the reason check fails or the request
     * returns, so repeated taps send at most one request at a time.
     */
    private boolean submitEnabled;
    /**
     * Reason options from the last successful loadReasonOptions reply. The same list is handed to
     * the reason list adapter, which tracks the selection.
     */
    private List<TableColumnDesc> columnDescs;
    /**
     * The order's stored refund application, or a new blank one. A non-null id sends commits to
     * updateRefund instead of submitRefund.
     */
    private PayBackApply payBackApply;
    private Unbinder unbinder;
    /**
     * The order's back type, or empty. It is written into the application on insert only, because
     * the update path reads the order's value directly.
     */
    private String backType;
    /**
     * Created in setupListeners unless the photo list already has an adapter. initViews and
     * onActivityResult both use it, so it must exist before either runs.
     */
    private RefundImageAdapter photoAdapter;
    /**
     * Starts as "A". It selects the reason column: "A" loads REFUND_A and "B" loads REFUND_B,
     * while any other value loads no reasons at all.
     */
    private String consumeManner = "A";
    /**
     * Starts from the stored application's image group, or empty. It is replaced each time the
     * photo adapter reports a new group, and is sent with both insert and update.
     */
    private String imgGroupNo;

    @BindView(R.id.refundmoney)
    TextView mRefundMoney;
    @BindView(R.id.order_refund_input)
    EditText orderRefundInput;
    @BindView(R.id.order_refund_)
    ListViewForScrollView orderRefund;
    @BindView(R.id.order_refund_photo)
    RecyclerViewForScrollView mOrderRefundPhoto;
    /**
     * Creates a new refund application. It requires at least one selected reason, fills
     * payBackApply from the form and the order, and posts it as JSON to insertPayBackApply. On
     * success it finishes the activity with RESULT_OK, and on either outcome it re-enables commit.
     */
    private void submitRefund() {

        RefundDetailAdapter adapter = (RefundDetailAdapter) orderRefund.getAdapter();
        // The list has no adapter until a reason reply arrives, and that case counts as no
        // selection.
        String selectedValue = adapter != null ? adapter.getSelectedValues() : "";
        if ("".equals(selectedValue)) {
            Snackbar.make(getRootView(), "至少选择一条退款原因", Snackbar.LENGTH_SHORT).show();
            // No request will be sent here, so commit is re-enabled at this point; otherwise it
            // would stay disabled.
            submitEnabled = true;
            return;
        }
        String backDesc = orderRefundInput.getText().toString();

        payBackApply.setSourceType(this.sourceType);
        payBackApply.setBackType(this.backType);
        payBackApply.setSourceId(this.orderShopInfo.getOrderShopInfoId());
        payBackApply.setBackReason(selectedValue);
        payBackApply.setBackDesc(backDesc);
        payBackApply.setImgGroupNo(imgGroupNo);
        // The apply time is the device clock at the moment of commit.
        Date time = Calendar.getInstance().getTime();
        payBackApply.setApplyTime(time);
        payBackApply.setPreOrderState(orderShopInfo.getState());
        // State "2" skips shop review ("N"). Every other state, including a null state, asks for
        // review ("Y"), because the literal's equals returns false for null.
        if ("2".equals(orderShopInfo.getState())) {
            payBackApply.setIsShopAudit("N");
        } else {
            payBackApply.setIsShopAudit("Y");
        }
        // A new application always starts with status "0" and back times "1".
        payBackApply.setStatus("0");
        payBackApply.setBackTimes("1");

        JSONObject jsonObject = new JSONObject();
        // Serializing with a date format and parsing the result back sends applyTime as a
        // yyyy-MM-dd'T'HH:mm:ss string instead of fastjson's default form for dates.
        jsonObject.put("payBackApply", JSON.parseObject(JSON.toJSONStringWithDateFormat(payBackApply, "yyyy-MM-dd'T'HH:mm:ss")));

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post().setUrl(Urls.insertPayBackApply.getValue()).showErrorAlert().setJsonData(jsonObject.toJSONString());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    submitEnabled = true;
                    Toast.makeText(getActivity(), "退款申请提交成功！", Toast.LENGTH_SHORT).show();
                    // The result is set before finish() so the caller receives RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    submitEnabled = true;
                }
            }
        }).send();

    }
    /**
     * Revises an application that already has an id, after the same reason check as submitRefund.
     * It posts the id, the order's back type, state and source type, the reasons, the description
     * and the image group as form parameters to updatePayBackApply, with a progress mask. On
     * success a non-cancelable dialog closes the screen without setting a result.
     */
    private void updateRefund() {
        RefundDetailAdapter adapter = (RefundDetailAdapter) orderRefund.getAdapter();
        String selectedValue = adapter != null ? adapter.getSelectedValues() : "";
        if ("".equals(selectedValue)) {
            Snackbar.make(getRootView(), "至少选择一条退款原因", Snackbar.LENGTH_SHORT).show();
            submitEnabled = true;
            return;
        }
        String backDesc1 = orderRefundInput.getText().toString();
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post().setUrl(Urls.updatePayBackApply.getValue()).showErrorAlert()
                .showMaskWithMessage("退款申请提交中...");
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        // The id is non-null here, because onOptionsItemSelected calls this only when it is.
        builder.addParam("payBackApplyId", payBackApply.getPayBackApplyId().toString());
        // These three values come straight from the order, not from payBackApply.
        builder.addParam("backType", orderShopInfo.getBackType());
        builder.addParam("state", orderShopInfo.getState());
        builder.addParam("sourceType", orderShopInfo.getSourceType());
        builder.addParam("reason", selectedValue);
        builder.addParam("desc", orderRefundInput.getText().toString());
        builder.addParam("affixGroupNo", imgGroupNo);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    new CustomDialog.Builder(getActivity()).setCancel(false).setMessage("退款申请提交成功").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).create().show();

                    // Both branches re-enable commit once the reply has arrived.
                    submitEnabled = true;
                } else {
                    submitEnabled = true;
                }
            }
        });
        builder.send();
    }
    @Override
    protected void initData() {
        // Without this, onCreateOptionsMenu is not called and the commit item never appears.
        setHasOptionsMenu(true);
        submitEnabled = true;
        orderShopInfo = JSON.parseObject(getArguments().getString("jsonStr"), OrderShopInfo.class);
        backType = orderShopInfo.getBackType() != null ? orderShopInfo.getBackType() : "";
        sourceType = orderShopInfo.getSourceType() != null ? orderShopInfo.getSourceType() : "";
        if ("A".equals(sourceType) && this.orderShopInfo != null &&
                this.orderShopInfo.getWaresInfos() != null && this.orderShopInfo.getWaresInfos().get(0).getWares() != null)
            consumeManner = this.orderShopInfo.getWaresInfos().get(0).getWares().getConsumeManner();
        else if ("B".equals(sourceType))
            consumeManner = this.orderShopInfo.getConsumeManner();
        if (this.orderShopInfo != null) {
            // An order that carries an application means the user is editing it. Otherwise a blank
            // one is made, and its null id later routes commit to insert.
            this.payBackApply = this.orderShopInfo.getPayBackApply() != null ? this.orderShopInfo.getPayBackApply() : new PayBackApply();
            this.imgGroupNo = this.payBackApply.getImgGroupNo() != null ? this.payBackApply.getImgGroupNo() : "";
        } else {
            this.payBackApply = new PayBackApply();
            this.imgGroupNo = "";
        }
    }

    @Override
    protected void initViews() {
        if (orderShopInfo == null || orderShopInfo.getOrderShopInfoId() == null) {
            new CustomDialog.Builder(getActivity()).setCancel(false).setMessage("訂單信息異常！")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).create().show();
            return;
        }
        // Only type "A" orders that have a price get an amount shown; other orders keep the
        // layout's text.
        if ("A".equals(sourceType) && null != orderShopInfo.getShopOrderPrice()) {
            mRefundMoney.setText(orderShopInfo.getShopOrderPrice() != null ?
                    new StringBuilder("退款金额： ").append(com.bumptech.glide.load.AppUtil.format(orderShopInfo.getShopOrderPrice(), 2)).append("元").toString() : "退款金额：暂无");
        }
        String backDesc = payBackApply.getBackDesc() != null ? payBackApply.getBackDesc() : "";
        if (null != backDesc && !"".equals(backDesc)) {
            orderRefundInput.setText(backDesc);
        }
        // This needs photoAdapter, so setupListeners must have run first.
        photoAdapter.setAffixGroupNo(imgGroupNo);
        // A consume manner other than "A" or "B" loads no reasons. The list then has no adapter,
        // and every commit reports that no reason is selected.
        if ("A".equals(consumeManner)) {
            loadReasonOptions("REFUND_A");
        } else if ("B".equals(consumeManner)) {
            loadReasonOptions("REFUND_B");
        }
    }

    @Override
    protected void setupListeners() {
        // Binding has to precede every view access here and in initViews. onDestroyView releases
        // it again.
        unbinder = ButterKnife.bind(this, getRootView());
        photoAdapter = (RefundImageAdapter) mOrderRefundPhoto.getAdapter();
        if (photoAdapter == null) {
            mOrderRefundPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            mOrderRefundPhoto.setHasFixedSize(false);

            // This reads orderShopInfo, so initData must have run first. A missing id gives an
            // empty key.
            photoAdapter = new RefundImageAdapter(this, orderShopInfo.getOrderShopInfoId() != null ?
                    orderShopInfo.getOrderShopInfoId().toString() : "", new ArrayList<>());
            photoAdapter.setSelectType("photo");
            photoAdapter.setListener(new RefundImageAdapter.OnAffixGroupChangeListener() {
                @Override
                public void onAffixGroupChanged(String affixGroupNo) {
                    imgGroupNo = affixGroupNo;
                }
            });
            mOrderRefundPhoto.setAdapter(photoAdapter);
            photoAdapter.enableAdd();
        } else photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_refund, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233 && data != null && data.getStringExtra("tag").equals(photoAdapter.getGroupKey())) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            int size = photos.size();
            File[] files = new File[size];
            for (int i = 0; i < photos.size(); i++) {
                String photoPath = photos.get(i);
                File photoFile = new File(photoPath);
                files[i] = photoFile;
            }
            // An empty selection uploads nothing.
            if (size > 0) {
                ((RefundImageAdapter) mOrderRefundPhoto.getAdapter()).uploadFiles(files);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getContext());
        menuInflater.inflate(R.menu.commit_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when setupListeners never ran, and in that case there is nothing to
        // release.
        if (null != unbinder)
            unbinder.unbind();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.commit_menu) {
                if (submitEnabled) {
                    submitEnabled = false;
                    if (sourceType == null || "".equals(sourceType)) {
                        // On this branch submitEnabled stays false, so commit does nothing for the
                        // rest of this screen.
                        Toast.makeText(MainActivity.instance, "订单类型获取错误", Toast.LENGTH_SHORT).show();
                    } else {
                        if (payBackApply.getPayBackApplyId() != null)
                            updateRefund();
                        else
                            submitRefund();
                    }
                }
            }
        } catch (Exception e) {
            // A caught exception also leaves submitEnabled false.
            Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
            SystemUtil.reportException(getActivity(), e);
        }

        // Every item, including commit, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests the refund reason options for one column of HR_REFUND_REASON. On success it marks
     * the options found in the stored application's reason and installs them in the reason list. A
     * failed request, or a reply without "types", leaves the list as it was.
     */
    public void loadReasonOptions(String columnName) {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("tableName", "HR_REFUND_REASON");
        queryParams.put("columnName", columnName);

        String url = Urls.queryColumnDesc.getValue();
        String token = CommonHttpUtil.getToken(getActivity());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false,
                RequestType.POST, url, queryParams, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray typeArray = jsonObject.getJSONArray("types");
                    if (typeArray != null) {
                        // The anonymous TypeToken subclass keeps List<TableColumnDesc> visible to
                        // Gson at runtime.
                        columnDescs = gson.fromJson(typeArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                        }.getType());
                        if (null != payBackApply) {
                            String backReason = payBackApply.getBackReason() != null ? payBackApply.getBackReason() : "";
                            //自动选中原先的退款原因
                            for (TableColumnDesc t : columnDescs) {
                                // An option is preselected when its value is one of the
                                // comma-separated entries of the stored reason string. For example,
                                // a stored value "1,3" selects the options "1" and "3".
                                if (Arrays.asList(backReason.split(",")).contains(t.getColumnValue())) t.setSelect(true);
                            }
                        }
                        // This is the only place the reason list gets an adapter. Until it runs,
                        // both commit paths see no selected reason.
                        orderRefund.setAdapter(new RefundDetailAdapter(getActivity(), columnDescs, sourceType, mRefundMoney, orderShopInfo));
                    }
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }
}
