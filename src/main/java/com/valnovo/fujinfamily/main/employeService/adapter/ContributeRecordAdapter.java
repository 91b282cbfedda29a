/*
 * Binds contribution records to item_contribute_record rows. Each row shows the order number,
 * title, topic and a readable status label with its own colour, plus the user as employee number
 * followed by the name joined through CommonUtil.concat with "-" and the date as yyyy年MM月dd日. Null
 * text fields show as empty strings. Records with status "0" or "X" get a delete button, which
 * calls deleteRecord with the record's data index. After a successful POST that record is removed
 * from the list.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ContributeRecordAdapter extends BaseQuickAdapter<ContributeUserInfo> {

    public ContributeRecordAdapter(List<ContributeUserInfo> data) {
        super(R.layout.item_contribute_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContributeUserInfo info) {
        int adapterPos = holder.getLayoutPosition();
        int position = adapterPos - getHeaderLayoutCount();
        // The id is converted with toString, so a record with a null userContributeId fails here
        // during binding.
        String id = info.getUserContributeId().toString();
        String contributeNo = info.getContributeNo();
        String name = info.getContributeName();
        String subject = info.getContributeSubject();
        String status = info.getStatus();
        String empNo = info.getEmpNo();
        String empName = info.getEmpName();
        String faxDate = null;
        Date date = info.getContributeDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        if (date != null) {
            faxDate = format.format(date);
        }
        holder.setText(R.id.contri_order_no,  contributeNo == null ? "" : contributeNo)
                .setText(R.id.contri_title, name  == null ? "" : name)
                .setText(R.id.contri_topic, subject == null ? "" : subject);
        String statusStr = "";
        // The known codes map to fixed labels, any other code is shown as is, and a null status
        // leaves the label empty.
        if (status != null) {
            switch (status) {
                case "0":
                    statusStr = "開立";
                    break;
                case "S":
                    statusStr = "審核中";
                    break;
                case "2":
                    statusStr = "采稿";
                    break;
                case "X":
                    statusStr = "退稿";
                    break;
                default:
                    statusStr = status;
            }
        }
        holder.setText(R.id.contri_status, statusStr)
                .setText(R.id.contri_user, (empNo == null ? "" : empNo) + (empName == null ? "" : CommonUtil.concat("-", empName)))
                .setText(R.id.contri_date, faxDate == null ? "" : faxDate);
        // A null status is switched on as "" because switching on a null String throws
        // NullPointerException. It then takes the default black colour.
        switch (status == null ? "" : status) {
            case "2":
                holder.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.grey_6));
                break;
            case "X":
                holder.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.red));
                break;
            case "S":
                holder.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.result_points));
                break;
            case "0":
                holder.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.black));
                break;
            default:
                holder.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.black));
        }
        if ("0".equals(status) || "X".equals(status)) {
            holder.setVisible(R.id.contri_del_btn, true)
                    .setOnClickListener(R.id.contri_del_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is computed again at click time because earlier removals
                            // can shift rows after binding. Subtracting the header count turns the
                            // layout position into a data index: with one header, layout position
                            // 3 is data index 2.
                            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                            deleteRecord(position, id);
                        }
                    });
        } else {
            holder.setVisible(R.id.contri_del_btn, false);
        }
    }

    /**
     * Builds a POST with the id as "keyword" and the session token. The callback is attached
     * before execute, so it is in place when the request completes. On success the record is
     * removed from the data by index and notified at that index plus the header count. With one
     * header and index 2, for example, the notify goes to layout position 3. mContext must be an
     * Activity for the builder cast.
     */
    private void deleteRecord(final int position, String id) {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) mContext);
        builder.setUrl(Urls.delContributeInfo.getValue());
        builder.addParam("keyword", id);
        builder.setToken(CommonHttpUtil.getToken(mContext));
        builder.post();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions requestBuilder) {
                if (success) {
                    getData().remove(position);
                    notifyItemRemoved(position + getHeaderLayoutCount());
                }
            }
        });
        builder.execute();
    }
}
