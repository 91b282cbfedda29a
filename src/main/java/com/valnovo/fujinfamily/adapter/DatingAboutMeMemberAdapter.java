/*
 * Binds one row per DatingInterest and shows the member from getMemberDetailInfo. Each row has an
 * unread badge, a comma-joined summary line, an "empNo-empName" title, the interest's creation
 * time and an avatar. The summary is built piece by piece through appendPart, so missing values
 * drop out without leaving stray commas.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DatingInterest;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.view.BadgeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatingAboutMeMemberAdapter extends BaseQuickAdapter {


    /**
     * mContext is the inherited adapter field, and the Glide calls in convert use it.
     */
    public DatingAboutMeMemberAdapter(Context mContext, List list) {
        super(R.layout.adapter_dating_aboutme_member, list);
        this.mContext = mContext;
    }

    /**
     * Adds a comma only between two non-empty pieces and appends nothing for an empty one; empty,
     * then "30岁", then "170cm" gives "30岁,170cm". part must not be null, so every caller first
     * turns null into an empty string.
     */
    private void appendPart(StringBuilder cont, String part) {
        if (cont.length() != 0 && !part.equals("")) {
            cont.append(",");
        }
        cont.append(part);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        final DatingInterest interestBean = (DatingInterest) item;
        final DatingMember member = interestBean.getMemberDetailInfo();
        BadgeView bv = (BadgeView) helper.getView(R.id.chat_num);
        // Any isRead value other than "Y", null included, shows the badge; INVISIBLE keeps the
        // badge's space in the row.
        if (!"Y".equals(interestBean.getIsRead())) {
            bv.setVisibility(View.VISIBLE);
        } else {
            bv.setVisibility(View.INVISIBLE);
        }
        boolean hasHouse = false;
        boolean hasCar = false;
        String houseCarInfo = "";

        // House codes 4 and 5 and car code 2 each set their own label. When both apply, a combined
        // label replaces the single one.
        if (member.getHouseInfo() != null
                && (member.getHouseInfo() == 4 ||
                member.getHouseInfo() == 5)) {
            houseCarInfo = "有房一族";
            hasHouse = true;
        }

        if (member.getCarInfo() != null && member.getCarInfo() == 2) {
            houseCarInfo = "有车一族";
            hasCar = true;
        }

        if (hasHouse && hasCar) {
            houseCarInfo = "有房有车";
        }

        TextView tv ;
        StringBuilder builder = new StringBuilder();
        // Province and city are joined with no separator and form one piece.
        String firstPart = (member.getHomeProvince() == null
                || member.getHomeProvince().equals("")) ? "" : member
                .getHomeProvince();
        firstPart += (member.getHomeCity() == null
                || member.getHomeCity().equals("")) ? "" : member
                .getHomeCity();
        appendPart(builder, firstPart);

        String agePart = "";
        if (member != null && member.getDatBir() != null) {
            StringBuilder sb ;
            Date birthday = member.getDatBir();
            // Uses Date's year, month and day fields to get a whole-year age. It takes the year
            // difference and subtracts one when the birthday month is later in the year, or is the
            // same month with a later day. For example, y = 30 with m = -2 gives 29, and m = 0
            // with d = 3 gives 30. Month numbering cancels out in the differences.
            int y = new Date().getYear() - birthday.getYear();
            int m = new Date().getMonth() - birthday.getMonth();
            int d = new Date().getDate() - birthday.getDate();

            sb = new StringBuilder();
            if (m > 0) {
                sb.append(y).append("岁");
            } else if (m < 0) {
                sb.append(y - 1)
                        .append("岁");
            } else {
                if (d >= 0) {
                    sb.append(y)
                            .append("岁");
                } else {
                    sb.append(y - 1)
                            .append("岁");
                }
            }
            agePart = sb
                    .toString();
        }

        appendPart(builder, agePart);
        // Height gets a "cm" suffix and income a "元" suffix; education and the house-car label are
        // added unchanged.
        String heightPart = member.getHeight() == null ? "" : member
                .getHeight() + "cm";
        appendPart(builder, heightPart);

        String incomePart = (member.getIncomeRangeName() == null || member
                .getIncomeRangeName().equals("")) ? "" : member
                .getIncomeRangeName() + "元";

        appendPart(builder, incomePart);

        String eduPart = (member.getDegressName() == null || member
                .getDegressName().equals("")) ? "" : member
                .getDegressName();
        appendPart(builder, eduPart);

        String houCarPart = houseCarInfo.equals("") ? "" : houseCarInfo;
        appendPart(builder, houCarPart);

        tv = (TextView) helper.getView(R.id.member_info);
        tv.setText(builder);
        tv = (TextView) helper.getView(R.id.member_name);
        tv.setText(member.getEmpNo() + "-" + member.getEmpName());
        tv = (TextView) helper.getView(R.id.goin_date);
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        // Blank when the interest has no creation date; otherwise DateUtil formats its millisecond
        // time.
        tv.setText(interestBean.getCreateDate() != null ? DateUtil.formatTime(
                interestBean.getCreateDate().getTime()) : "");

        // The cover image comes first, then a non-empty user image path, each appended to the
        // image base; with neither, the bare base path is loaded.
        String imgUrl = Urls.imagePath.getRealValue();
        if (interestBean.getMemberDetailInfo().getCoverImgInfo() != null) {
            imgUrl = new StringBuilder().append(imgUrl)
                    .append(interestBean.getMemberDetailInfo().getCoverImgInfo().getImgUrl()).toString();
        } else if (interestBean.getMemberDetailInfo().getUserImgPath() != null
                && !"".equals(interestBean.getMemberDetailInfo().getUserImgPath())) {
            imgUrl = new StringBuilder().append(imgUrl)
                    .append(interestBean.getMemberDetailInfo().getUserImgPath()).toString();
        }
        // Sex "0" gets the female error drawable and any other value gets the male one.
        if ("0".equals(member.getSex())) {
            com.bumptech.glide.Glide.with(mContext).load(imgUrl).error(R.drawable.user_female_large).into((ImageView) helper.getView(R.id.delivery_imgage_path));
        } else {
            com.bumptech.glide.Glide.with(mContext).load(imgUrl).error(R.drawable.user_male_large).into((ImageView) helper.getView(R.id.delivery_imgage_path));
        }
    }

}
