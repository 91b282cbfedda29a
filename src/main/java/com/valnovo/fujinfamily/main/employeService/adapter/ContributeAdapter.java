/*
 * Binds one row of the contributor ranking list from a ContributeUserInfo. The row's data index
 * picks either a medal image for the first three rows or a numeric rank for the rest. The gender
 * field picks the placeholder portrait, and the portrait itself is loaded with Glide from the base
 * load URL plus the user's path. The employee number, name, department and contribution count fill
 * the texts. Tapping the row opens ContributeMineActivity titled either for the logged-in user or
 * for the row's employee.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeMineActivity;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.transform.GlideImageTransform;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class ContributeAdapter extends BaseQuickAdapter<ContributeUserInfo> {

    /**
     * Each row is inflated from item_contribute_sort_emp, and the given list supplies the row
     * data.
     */
    public ContributeAdapter(List<ContributeUserInfo> data) {
        super(R.layout.item_contribute_sort_emp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContributeUserInfo linkSortUserBean) {
        // Subtracting the header count makes the first data row index 0 whatever headers exist;
        // with one header, layout position 1 becomes pos 0 and shows the first-place image.
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();
        String photoUrl = linkSortUserBean.getPortraitPath();
        String userNO = linkSortUserBean.getEmpNo();
        String userName = linkSortUserBean.getEmpName();
        String mainTitle = linkSortUserBean.getDepartmentLevelNo();
        String deptName = linkSortUserBean.getTopDeptName();
        String gender = linkSortUserBean.getEmpSex();
        long conNum = linkSortUserBean.getUserConNum();
        // Every branch sets both the image and the text visibility, because recycled rows can
        // arrive showing either one; pos 3 hides the image and shows "4".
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
        // A portrait is requested only for gender "1" or "0". For any other value, including null,
        // nothing is loaded and the image view is cleared.
        if ("1".equals(gender)) {
            // The request URL is the base load value with photoUrl appended, shown with a
            // cross-fade and passed through GlideImageTransform; the male placeholder is shown
            // until it loads.
            Glide.with(mContext).load(Uri.parse(Urls.baseLoad.getValue() + photoUrl))
                    .transition(new DrawableTransitionOptions().transition(new DrawableCrossFadeFactory.Builder().build()))
                    .placeholder(R.drawable.user_male_large).transform(new GlideImageTransform())
                    .into((ImageView) helper.getView(R.id.user_image));
        } else if ("0".equals(gender)) {
            // Same request as the "1" branch, differing only in the female placeholder.
            Glide.with(mContext).load(Uri.parse(Urls.baseLoad.getValue() + photoUrl))
                    .transition(new DrawableTransitionOptions().transition(new DrawableCrossFadeFactory.Builder().build()))
                    .placeholder(R.drawable.user_female_large).transform(new GlideImageTransform())
                    .into((ImageView) helper.getView(R.id.user_image));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.user_image));
        }
        // A present employee number is followed by two spaces before the name; either missing part
        // becomes empty, so a row with only a name shows just the name.
        helper.setText(R.id.user_no, (userNO != null ? CommonUtil.concat(userNO, "  ") : "") + (userName == null ? "" : userName));
        // The department level number and top department name are joined by " - "; a missing top
        // name drops the separator too.
        helper.setText(R.id.user_dept, (mainTitle == null ? "" : mainTitle) + (deptName != null ? CommonUtil.concat(" - ", deptName) : ""));
        helper.setText(R.id.user_contri_times, String.valueOf(conNum) + "篇");

        LinearLayout into_button = helper.getView(R.id.into_button);
        into_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing the login user's employee number with the row's chooses the title: the
                // user's own row gets "我的投稿" with no "userNo" extra, and any other row gets the
                // name plus "的投稿" and passes its employee number as "userNo".
                LoginUser loginUser = UserSession.loadLoginUser(mContext);
                Intent intent = new Intent(mContext, ContributeMineActivity.class);
                if (loginUser.getEmpNo().equals(linkSortUserBean.getEmpNo())){
                    intent.putExtra("title","我的投稿");
                }else {
                    intent.putExtra("title",linkSortUserBean.getEmpName()+"的投稿");
                    intent.putExtra("userNo",linkSortUserBean.getEmpNo());
                }
                mContext.startActivity(intent);
            }
        });

    }
}
