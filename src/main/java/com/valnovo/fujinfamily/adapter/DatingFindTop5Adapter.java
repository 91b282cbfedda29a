/*
 * Binds ranked member rows. Each row shows a rank number, avatar, name, like count, a summary of
 * sex, age, height and constellation, and the love declaration. Ages are measured against the date
 * captured when the adapter is built, not the date of each bind.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.Urls;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatingFindTop5Adapter extends BaseQuickAdapter {

    /**
     * 当前系统时间
     */
    private int currentYear;
    /**
     * Calendar.MONTH is zero-based, but birthdays are read the same way, so the comparisons line
     * up.
     */
    private int currentMonth;
    private int currentDay;

    public DatingFindTop5Adapter(Context mContext, List<DatingMember> list) {
        super(R.layout.list_item_dating_top5_layout, list);
        this.mContext = mContext;
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        currentDay = c.get(Calendar.DATE);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        final DatingMember member = (DatingMember) item;
        TextView txtAlph = helper.getView(R.id.member_no);
        ImageView imageView = helper.getView(R.id.member_image);
        TextView empName = helper.getView(R.id.member_name);
        TextView LikeNum = helper.getView(R.id.mpraise_count);
        TextView info = helper.getView(R.id.member_info);
        TextView loveDeclaration = helper.getView(R.id.member_lovedeclaration);
        // Data index is the layout position minus the headers; the rank shown is one more, so the
        // first data row reads 1.
        int currentNumer = helper.getLayoutPosition() - getHeaderLayoutCount();
        Calendar c ;
        if (member != null) {
            txtAlph.setText((currentNumer + 1) + "");
            String url = Urls.imagePath.getRealValue();
            String mempByName = member.getEmpName() == null ? ""
                    : member.getEmpName();
            String mSex = member.getSex() == null ? "" : member.getSex();
            // A null like count shows as 0.
            int mlikeNum = member.getLikeNum() == null ? 0 : member
                    .getLikeNum();
            String info2 = "";
            // Sex "0" and "1" each pick a label; any other value leaves the summary without one.
            if ("0".equals(mSex)) {
                info2 = "女  ";
            } else if ("1".equals(mSex))
                info2 = "男  ";

            int age = 0;

            if (member != null && member.getDatBir() != null) {
                Date birthday = member.getDatBir();
                c = Calendar.getInstance();
                if (birthday != null) {
                    c.setTime(birthday);
                    int year = c.get(Calendar.YEAR);
                    // Age is the year difference, minus one if this year's birthday is still
                    // ahead. With a current month index of 2 and day 10, a birthday in month 2 on
                    // day 15 lowers 30 to 29. Only an age above zero is shown.
                    age = currentYear - year;
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DATE);
                    if (month > currentMonth || (currentMonth == month && day > currentDay)) age--;
                }

                if(age > 0){
                    info2 = info2 + age + "歲  ";
                }
            }

            // A null height counts as 0 and is hidden; a shown height has any fraction dropped by
            // the int cast.
            float height = member.getHeight() == null ? 0 : member.getHeight();
            if(height > 0){
                info2 = info2 + (int)height + "cm  ";
            }
            String constellationName = member.getConstellationName() == null ? "" : member.getConstellationName();
            if(constellationName != null && !"".equals(constellationName)){
                info2 = info2 + constellationName;
            }

            String lovedeclaration = member.getLoveDeclaration() == null ? ""
                    : member.getLoveDeclaration();

            // Cover image first, then a non-empty user image path, each appended to the image
            // base.
            if (member.getCoverImgInfo() != null) {
                url = new StringBuilder().append(url).append(member.getCoverImgInfo().getImgUrl()).toString();
            } else if (member.getUserImgPath() != null
                    && !"".equals(member.getUserImgPath())) {
                url = new StringBuilder().append(url).append(member.getUserImgPath()).toString();
            }

            // The image is loaded only for sex "0" or "1", each with its own error drawable; other
            // values leave the view unchanged.
            if ("0".equals(member.getSex())) {
                com.bumptech.glide.Glide.with(mContext).load(url).placeholder(R.drawable.image_placeholder).error(R.drawable.user_female_large).into(imageView);
            } else if ("1".equals(member.getSex())) {
                com.bumptech.glide.Glide.with(mContext).load(url).placeholder(R.drawable.image_placeholder).error(R.drawable.user_male_large).into(imageView);
            }

            LikeNum.setText(mlikeNum + "");
            empName.setText( mempByName);
            info.setText( info2);
            loveDeclaration.setText(lovedeclaration);
        }
    }

}
