/*
 * Fills one puc_complain_list row per ComplaintRec: BaseQuickAdapter calls convert for each item,
 * which reads the record's fields, turns each null into a fallback and writes them into the row's
 * text views.
 */
package com.valnovo.fujinfamily.main.party_union_committee.adapter;

import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ComplainRecordAdapter extends BaseQuickAdapter<ComplaintRec> {
    public ComplainRecordAdapter( List<ComplaintRec> data ) {
        super(R.layout.puc_complain_list, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, ComplaintRec item ) {
        String formNo = item.getFormNo();
        String empName = item.getEmpName();
        String empNo = item.getCreater();
        Date createDate = item.getCreateDate();
        String targetScope = item.getTargetScope();
        String target = item.getTarget();
        String status = item.getStatus();
        // Joins scope and target, so scope "A" with target "B" shows as "A - B"; with no target
        // only the scope is shown.
        if (target != null) targetScope += " - " + target;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        // A null form number, name or date shows as empty text; a null status shows "暫無" instead
        // of a described status.
        helper.setText(R.id.dish_orderNo,formNo!=null?formNo:"")
                .setText(R.id.dish_applyer,empName!=null?empNo+"-"+empName:"")
                .setText(R.id.complain_date,createDate!=null?sdf.format(createDate):"")
                .setText(R.id.complain_status,status!=null? AppUtil.describeComplaintStatus(status):"暫無")
                .setText(R.id.complain_object,targetScope);
    }
}
