/*
 * Shows pregnancy and breastfeeding filing applications as list rows. Each status code is mapped
 * to a label, and a section heading marks the entry whose index is 0. Closed filings whose date
 * range check passes show a link that opens WomenRecordPartyActivity from the fragment given as
 * callback. Check state lives on each item: checkbox changes update it and switch a menu item's
 * title between select-all and deselect-all. setMode decides whether checkboxes appear. setMenu,
 * setCallback and setMode take effect on the next bind.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.WomenRecordPartyActivity;
import com.valnovo.fujinfamily.activity.fragment.WomenRecordFragment;
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;
import com.valnovo.fujinfamily.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpecialWomanApplyAdapter extends ArrayAdapter<SpecialWomanApplyB> {

    private List<SpecialWomanApplyB> applyList = null;
    private Menu menu;
    private WomenRecordListener callback;
    private int mode;
    /**
     * A single holder field is reassigned at the start of every getView, so it only describes the
     * row currently being bound.
     */
    private ViewHolder viewHolder;


    public SpecialWomanApplyAdapter(Context context, List<SpecialWomanApplyB> applyList) {
        super(context, 0, applyList);
        this.applyList = applyList;
    }


    //判断日期是否在一个范围内
    private String isWithinRange(Date date, Date lastDate) {
        boolean result;
        // Returns the string "true" only when now is after date and the value from
        // DateUtil.daysAgo(1) is before lastDate. Either date being null gives "false".
        if (date == null || lastDate == null) {
            return String.valueOf(false);
        }
        // Both conditions must hold: the DateUtil.daysAgo(1) value before lastDate, and the
        // current time after date.
        Date beforDate = DateUtil.daysAgo(1);
        boolean beforeLast = beforDate.before(lastDate);
        Date afterDate = new Date();
        boolean afterStart = afterDate.after(date);
        if (beforeLast && afterStart) {
            result = true;
        } else {
            result = false;
        }

        return String.valueOf(result);
    }


    /**
     * Returns true for an empty list, since no item fails the check. It is called after each
     * checkbox change to choose the menu title.
     */
    protected boolean isAllChecked() {
        for (SpecialWomanApplyB applyList : this.applyList) {
            if (!applyList.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Until a menu is set, checkbox changes return early, so the new check state is not stored on
     * the item either.
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setCallback(WomenRecordListener callback) {
        this.callback = callback;
    }

    /**
     * Mode 1 hides and clears the checkbox on each bound row, and mode 2 shows it. Other values
     * leave visibility as inflated or recycled.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The first use of a row inflates it and caches its child views in a new holder kept as
        // the row's tag. Recycled rows get that holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_nvgong, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.women_check_box);
            viewHolder.formNo = (TextView) convertView.findViewById(R.id.list_danhao);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.list_womenname);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.list_shengqingdate);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.list_shenghe);
            viewHolder.typeLabel = (TextView) convertView.findViewById(R.id.women_type_label);
            viewHolder.linkText = (TextView) convertView.findViewById(R.id.lianjie);
            viewHolder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.remark_linear);
            viewHolder.remarkText = (TextView) convertView.findViewById(R.id.list_remark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SpecialWomanApplyB apply = getItem(position);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String status;

        int idx = apply.getIndex();
        String applyType = apply.getApplyType();
        String formNo = apply.getSpecialWomanFormNo();
        String empName = apply.getApplyEmpName();
        Date applyDate = apply.getApplyDate();
        String statusOrigen = apply.getSpecialWomanApplyStatus();

        // The heading appears only for an item whose getIndex() is 0 and whose type is "1" or "2".
        // Every other row hides it, which also clears a heading left on a recycled row.
        if (idx == 0 && "1".equals(applyType)) {
            viewHolder.typeLabel.setVisibility(View.VISIBLE);
            viewHolder.typeLabel.setText("懷孕備案記錄");
        } else if (idx == 0 && "2".equals(applyType)) {
            viewHolder.typeLabel.setVisibility(View.VISIBLE);
            viewHolder.typeLabel.setText("哺乳備案記錄");
        } else {
            viewHolder.typeLabel.setVisibility(View.GONE);
        }

        viewHolder.formNo.setText(formNo == null ? "" : formNo);
        viewHolder.nameText.setText(empName == null ? "" : apply.getApplyEmpNo() + "-" + empName);
        viewHolder.dateText.setText(applyDate == null ? "" : dateFormat.format(applyDate));

        // Hidden first so a recycled row drops a remark from a previous item; only status "5" with
        // a non-null remark shows it again.
        viewHolder.remarkLayout.setVisibility(View.GONE);
        if ("0".equals(statusOrigen)) {
            status = "開立";
        } else if ("X".equals(statusOrigen)) {
            status = "駁回";
        } else if ("1".equals(statusOrigen)) {
            status = "確認";
        } else if ("2".equals(statusOrigen)) {
            status = "核准";
        } else if ("S".equals(statusOrigen)) {
            status = "簽核中";
        } else if ("4".equals(statusOrigen)) {
            status = "結案";
        } else if ("3".equals(statusOrigen)) {
            status = "作業中";
        }  else if ("R".equals(statusOrigen)) {         //退单
            status = "退單";
        } else if ("5".equals(statusOrigen)) {
            if (apply.getRemark() != null) {
                viewHolder.remarkLayout.setVisibility(View.VISIBLE);
                viewHolder.remarkText.setText(apply.getRemark());
            } else {
                viewHolder.remarkLayout.setVisibility(View.GONE);
            }
            status = "備案完成，資料需完善";
        }
        else {
            // Unknown codes are shown as they are, and a null code ends up as an empty label
            // further down.
            status = statusOrigen;
        }

        //当状态为结案后，孕期超过生育日期时不能进行孕期备案
        if ("4".equals(apply.getSpecialWomanApplyStatus())) {
            if ("1".equals(applyType)) {      //表示申请孕期登记
                boolean overOrNot = false;   //判断当前时间是否在两个日期的范围内
                String expectedDateOfChildbirth = isWithinRange(apply.getPregnancyDate(), apply.getExpectedDateOfChildbirth());
                if ("true".equals(expectedDateOfChildbirth)) {
                    overOrNot = true;
                }
                if (overOrNot) {
                    viewHolder.linkText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.linkText.setVisibility(View.GONE);
                }
            } else if ("2".equals(applyType)) {  //表示申请哺乳期登记
                boolean overOrNot = false;   //判断当前时间是否在两个日期的范围内
                String lastBreastfeedingDate = isWithinRange(apply.getChildBirthday(), apply.getLastBreastfeedingDate());
                if ("true".equals(lastBreastfeedingDate)) {
                    overOrNot = true;
                }
                if (overOrNot) {
                    viewHolder.linkText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.linkText.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.linkText.setVisibility(View.GONE);
        }

        //点击进入登记页面
        viewHolder.linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    WomenRecordFragment frag = (WomenRecordFragment) callback;
                    Intent intent = new Intent(frag.getActivity(), WomenRecordPartyActivity.class);
                    frag.startActivity(intent);
                }
            }
        });

        viewHolder.statusText.setText(status != null ? status : "");

        // Installed before the setChecked calls below, so a programmatic change updates this row's
        // item rather than the item a recycled row showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (menu == null)
                    return;
                apply.setCheck(isChecked);
                if (isAllChecked())
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
                else
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
            }
        });

        // Copies the item's own state into the possibly recycled checkbox. When that differs from
        // the box's current state, the listener above fires and refreshes the menu title.
        if (apply.isCheck()) {
            viewHolder.checkBox.setChecked(true);
        } else if (!apply.isCheck()) {
            viewHolder.checkBox.setChecked(false);
        }

        // Mode 1 also clears the item's check flag, so switching back to mode 2 shows the item
        // unchecked.
        if (mode == 1) {
            apply.setCheck(false);
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setVisibility(View.GONE);
        } else if (mode == 2) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        public CheckBox checkBox;
        public TextView formNo;
        public TextView nameText;
        public TextView dateText;
        public TextView statusText;
        public TextView typeLabel;
        public TextView linkText;
        public LinearLayout remarkLayout;
        public TextView remarkText;
    }

    /**
     * Declares no methods; the link click casts the callback to WomenRecordFragment instead.
     */
    public interface WomenRecordListener {

    }
}
