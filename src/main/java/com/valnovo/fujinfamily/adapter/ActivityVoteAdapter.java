package com.valnovo.fujinfamily.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PaperHead;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the votes of the user's department activities (ActivityVoteFragment): title with the
 * real-name mark, target, dates, attendance and whether the user has voted.
 */
public class ActivityVoteAdapter extends BaseQuickAdapter<PaperHead> {

    public ActivityVoteAdapter(List<PaperHead> data) {
        super(R.layout.list_vote_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperHead item) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String isRealName = "Y".equals(item.getIsRealName()) ? "[實名投票]" : "[匿名投票]";
        helper.setText(R.id.paperTitle, isRealName + item.getPaperTitle())
                .setText(R.id.target, item.getTarget() == null ? "" : item.getTarget())
                .setText(R.id.startDate, item.getStartDate() == null ? "" : sdf.format(item.getStartDate()))
                .setText(R.id.endDate, item.getEndDate() == null ? "" : sdf.format(item.getEndDate()))
                .setText(R.id.paperAttendance, "已有" + (item.getAttendance() == null ? 0 : item.getAttendance()) + "人參與"
                        + ("Y".equals(item.getIsUserVoted()) ? "（已投票）" : ""));
    }
}
