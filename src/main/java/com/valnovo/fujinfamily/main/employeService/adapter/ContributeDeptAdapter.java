/*
 * Binds one row of the department contribution ranking from a ContributeUserInfo. It uses the same
 * medal-or-number rank scheme as the contributor list. It shows the department names, the article
 * count, the access count and a rate computed from those two counts, with "無" for missing values.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class ContributeDeptAdapter extends BaseQuickAdapter {
    public ContributeDeptAdapter(List data) {
        super(R.layout.item_list_contri_dept_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // The adapter is untyped, so every item is cast to ContributeUserInfo here.
        ContributeUserInfo deptInfo = (ContributeUserInfo) o;
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();
        Long accessNum = deptInfo.getAccessNum();
        Long deptConNum = deptInfo.getDeptConNum();
        String deptOne = deptInfo.getDepartmentLevelNo();
        String deptTwo = deptInfo.getTopDeptName();
        Float contriRate;
        // With accessNum 30 and deptConNum 60, the rate is 30 / 60 = 0.5. An access count of zero
        // or less gives 0 whether or not deptConNum exists. A missing deptConNum with a positive
        // access count gives null, shown as "無".
        if (accessNum <= 0 ){
            contriRate = 0f;
        }else if (deptConNum != null) {
            contriRate = accessNum/deptConNum.floatValue();
        }else {
            contriRate = null;
        }
        // The first three data rows show medal images and later rows show their 1-based number,
        // with both views' visibility reset for recycled rows.
        switch (pos) {
            case 0:
                helper.setVisible(R.id.user_rank_image, true);
                helper.setVisible(R.id.user_rank, false);
                helper.setImageResource(R.id.user_rank_image, R.drawable.rank_first);
                break;
            case 1:
                helper.setVisible(R.id.user_rank_image, true);
                helper.setVisible(R.id.user_rank, false);
                helper.setImageResource(R.id.user_rank_image, R.drawable.rank_secend);
                break;
            case 2:
                helper.setVisible(R.id.user_rank_image, true);
                helper.setVisible(R.id.user_rank, false);
                helper.setImageResource(R.id.user_rank_image, R.drawable.rank_third);
                break;
            default: {
                helper.setVisible(R.id.user_rank, true);
                helper.setVisible(R.id.user_rank_image, false);
                helper.setText(R.id.user_rank, String.valueOf(pos + 1));
            }
        }

        // A missing level number shows "無", and a missing top department name drops the " - "
        // part.
        helper.setText(R.id.contribute_dept,(deptOne == null ? "無" : deptOne) + (deptTwo != null ? CommonUtil.concat(" - ",deptTwo) :""));
        helper.setText(R.id.contri_write_num, deptConNum != null ? deptConNum.toString() : "無" );
        helper.setText(R.id.contri_access_num, accessNum.toString());
        // The result of AppUtil.format is multiplied by 100 and shown with "%". If it returns 0.5, the text
        // is "50.0%".
        helper.setText(R.id.contri_rate,contriRate != null ? String.valueOf(AppUtil.format(contriRate, 1).floatValue() * 100L) + "%" : "無");

    }
}
