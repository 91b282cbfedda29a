/*
 * RecyclerView adapter that shows the user's own records in one of two modes fixed at
 * construction: job recommendations (HrJobRecommend) or job applications (HrJobRecruit). convert
 * fills each row from its record and shows a delete button only when the record's status is "0".
 * Tapping that button disables it and calls deleteRecord, which posts the record id to the
 * matching delete endpoint with the session token. On a successful reply the row is dropped from
 * the adapter's data and the list is notified; in either outcome the button is enabled again.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HrJobRecommend;
import com.valnovo.fujinfamily.bean.HrJobRecruit;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class InReMyReListAdapter<T> extends BaseQuickAdapter<T> {

    /**
     * Chooses both the record class that convert casts each item to and the endpoint and parameter
     * name that deleteRecord uses.
     */
    private boolean isRecommend = true;

    /**
     * Expects the caller to have disabled deleteBut already, and the callback re-enables it;
     * position must be the data index with header rows excluded.
     */
    public void deleteRecord(final TextView deleteBut, final int position, Long recordId) {
        RequestType requestType = RequestType.POST;
        String url;
        String token = CommonHttpUtil.getToken(mContext);
        HashMap<String, Object> parms = new HashMap<String, Object>();
        // Recommendation records are removed by recommendId and application records by recruitId,
        // each at its own URL.
        if (isRecommend) {
            url = Urls.delJobRecommend.getValue();
            parms.put("recommendId", recordId);
        } else {
            url = Urls.delJobRecruit.getValue();
            parms.put("recruitId", recordId);
        }
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                requestType, url, parms, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                if (success) {
                    // On success the row at position is announced as removed, and the same index
                    // is taken out of getData().
                    InReMyReListAdapter.this.notifyItemRemoved(position);
                    InReMyReListAdapter.this.getData().remove(position);
                    deleteBut.setEnabled(true);
                    Toast.makeText(mContext, "刪除成功！", Toast.LENGTH_SHORT).show();
                } else {
                    deleteBut.setEnabled(true);
                }
            }
        });
        HttpJsonAsyncTask.launch(mContext, options);
    }


    /**
     * All items must be of the class that matches isRecommend, otherwise the cast in convert
     * throws ClassCastException.
     */
    public InReMyReListAdapter(List<T> data, int layoutResId, boolean isRecommend) {
        super(layoutResId, data);
        this.isRecommend = isRecommend;
    }

    @Override
    protected void convert(final BaseViewHolder holder, T item) {
        // Dates in both modes render as year-month-day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (isRecommend) {
            final TextView be_recommend_man_item = holder.getView(R.id.be_recommend_man);
            final TextView be_recommend_tel_item = holder.getView(R.id.be_recommend_tel);
            final TextView recommend_jobpost_item = holder.getView(R.id.recommend_jobpost);
            final TextView recommend_date_item = holder.getView(R.id.recomment_date);
            final TextView recommend_status_item = holder.getView(R.id.recommend_status);
            final TextView recommend_remark_item = holder.getView(R.id.recommend_remark);
            final LinearLayout remarkLinear = holder.getView(R.id.remarklinear);
            final TextView shanchubtn = holder.getView(R.id.shanchubtn);

            HrJobRecommend recommend = (HrJobRecommend) item;
            be_recommend_man_item.setText(recommend.getApplicantName());
            be_recommend_tel_item.setText(recommend.getTelephone());
            recommend_jobpost_item.setText(recommend.getRecommendJobName());
            shanchubtn.setVisibility(View.GONE);
            // The status must be non-null, because a switch on a null String throws; only status
            // "0" reveals the delete button, and every other value keeps it hidden.
            switch (recommend.getStatus()) {
                case "0":
                    shanchubtn.setVisibility(View.VISIBLE);
                    break;
            }
            shanchubtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and shifted by the header count, so it
                    // names the item's index in getData() even after earlier rows were removed.
                    final int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    // The button stays disabled until the request's callback runs, so repeated
                    // taps cannot send the same delete twice.
                    shanchubtn.setEnabled(false);
                    deleteRecord(shanchubtn, position, ((HrJobRecommend) item).getJobRecommendId());
                }
            });
            recommend_status_item.setText(recommend.getStatusValueDesc());

            if (recommend.getRemark() != null) {
                remarkLinear.setVisibility(View.VISIBLE);
                recommend_remark_item.setText(recommend.getRemark());
            } else {
                remarkLinear.setVisibility(View.GONE);
                recommend_remark_item.setText("");
            }
            // Unlike the application branch, there is no fallback here: the apply date must be
            // set, since formatting null throws.
            String date = simpleDateFormat.format(recommend.getApplyDate());
            recommend_date_item.setText(date);

        } else {
            final TextView mu_applyer_item = holder.getView(R.id.mu_applyer);
            final TextView mu_applyerno_item = holder.getView(R.id.mu_applyerno);
            final TextView mu_applywork_item = holder.getView(R.id.mu_applywork);
            final TextView mu_applytime_item = holder.getView(R.id.mu_applytime);
            final TextView mu_applystate_item = holder.getView(R.id.mu_applystate);
            final TextView mu_applyremark_item = holder.getView(R.id.mu_applyremark);
            final LinearLayout remarkLinear = holder.getView(R.id.remark_linear);
            final TextView shanchubtn = holder.getView(R.id.shanchubtn);

            HrJobRecruit recruit = (HrJobRecruit) item;
            // Missing fields in an application record show the placeholder 暫無 instead of leaving
            // stale text from a recycled row.
            mu_applyer_item.setText(recruit.getEmpName() != null ? recruit.getEmpName() : "暫無");
            mu_applyerno_item.setText(recruit.getEmpNo() != null ? recruit.getEmpNo() : "暫無");
            mu_applywork_item.setText(recruit.getJobName() != null ? recruit.getJobName() : "暫無");
            String applyDate = recruit.getApplyDate() != null ? simpleDateFormat.format(recruit.getApplyDate()) : "暫無";
            mu_applytime_item.setText(applyDate);
            // The raw status code is turned into display text by AppUtil.describeRecruitStatus; a
            // null status shows the placeholder.
            String status = recruit.getStatus() != null ? com.bumptech.glide.load.AppUtil.describeRecruitStatus(recruit.getStatus()) : "暫無";
            mu_applystate_item.setText(status);

            if (recruit.getRemark() != null) {
                remarkLinear.setVisibility(View.VISIBLE);
                mu_applyremark_item.setText(recruit.getRemark());
            } else {
                remarkLinear.setVisibility(View.GONE);
                mu_applyremark_item.setText("");
            }
            // Calling equals on the literal lets a null status simply hide the button.
            if ("0".equals(recruit.getStatus())) {
                shanchubtn.setVisibility(View.VISIBLE);
            } else {
                shanchubtn.setVisibility(View.GONE);
            }
            shanchubtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    shanchubtn.setEnabled(false);
                    deleteRecord(shanchubtn, position, ((HrJobRecruit) item).getJobRecruitId());
                }
            });
        }
    }

}
