/*
 * Binds personal information change applications to list rows, showing change type, form number,
 * applicant, application date and a status label, with a check box per row. The check box listener
 * stores its state in the record and, once setMenu has supplied a menu, retitles the select-all
 * item according to allChecked. setMode decides on each bind whether check boxes are hidden and
 * cleared or shown.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonalInfoApplyAdapter extends ArrayAdapter<PersonalInfoApplyB> {
    private List<PersonalInfoApplyB> applyList = null;
    private Menu menu;
    // 1: check boxes hidden and cleared, 2: check boxes shown
    private int mode = 0;
    public PersonalInfoApplyAdapter(Context context, List<PersonalInfoApplyB> applyInfos) {
        super(context, 0, applyInfos);
        this.applyList = applyInfos;
    }
    /**
     * Returns true only when no record is unchecked; an empty list counts as all checked.
     */
    protected boolean allChecked() {
        for (PersonalInfoApplyB applyInfo : applyList) {
            if (!applyInfo.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_personal_info, parent, false);
        final PersonalInfoApplyB item = getItem(position);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        ViewHolder viewHolder = ViewHolder.from(convertView);

        final TextView list_type = (TextView) viewHolder.findView(R.id.list_type);
        final TextView list_danhao = (TextView) viewHolder.findView(R.id.list_danhao);
        final TextView list_info = (TextView) viewHolder.findView(R.id.list_infoname);
        final TextView list_shengqing = (TextView) viewHolder.findView(R.id.list_shengqingdate);
        final TextView list_shenghe = (TextView) viewHolder.findView(R.id.list_shenghe);
        final CheckBox info_check = (CheckBox) viewHolder.findView(R.id.info_check_box);

        String applyTypes = item.getApplyType();
        String applyNo = item.getPersonalInfoFormNo();
        String par_name = item.getCreaterName();
        String status = item.getPersonalInfoApplStatus();
        Date apply_date_text = item.getApplyDate();

        list_danhao.setText(applyNo == null ? "" : applyNo);
        // The applicant shows as creator id, hyphen, name, and is blank when the name is null.
        list_info.setText(par_name == null ? "" : (item.getCreater()+"-"+par_name));
        // A missing application date leaves the field empty.
        list_shengqing.setText(apply_date_text == null ? "" : sdf.format(apply_date_text));


        // Only codes A to E set a label. Any other code shows an empty label.
        list_type.setText("");
        // The checks are independent ifs, but the codes are distinct, so at most one label is set.
        if ("A".equals(applyTypes)) {
            list_type.setText("身份信息修改");
        }if ("B".equals(applyTypes)) {
            list_type.setText("聯繫方式修改");
        } if ("C".equals(applyTypes)) {
            list_type.setText("婚否信息修改");
        } if("D".equals(applyTypes)){
            list_type.setText("學歷信息修改");
        } if("E".equals(applyTypes)){
            list_type.setText("手機號碼修改");
        }

        // Codes are replaced by labels in sequence; each label differs from every code tested
        // after it, so at most one replacement happens. A code outside 0, X, 1, 4, 3 and V, such
        // as 2, is shown as the raw code.
        if ("0".equals(status)) {
            status = "開立";
        }
        if ("X".equals(status)) {
            status = "駁回";
        }
        if ("1".equals(status)) {
            status = "確認";
        }

        if ("4".equals(status)) {
            status = "結案";
        }
        if ("3".equals(status)){
            status = "已接單";
        }
        if ("V".equals(status)){
            status = "待驗證";
        }
        list_shenghe.setText(status==null ? "" :status);
        // Set before the state is restored below so the setChecked calls notify this row's item,
        // not the item a recycled view showed earlier. With no menu the handler returns before
        // storing the state.
        info_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (menu == null) {
                    return;
                }
                item.setChecked(isChecked);
                if (allChecked()) {
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
                } else {
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
                }

            }
        });

        // Restoring the state fires the new listener, which writes the same value back and updates
        // the menu title.
        if (item.isChecked()) {
            info_check.setChecked(true);
        } else if (!item.isChecked()){
            info_check.setChecked(false);
        }

        // Mode 1 clears the record's flag as well as the box; modes other than 1 and 2 leave
        // visibility as it was.
        if (mode == 1) {
            item.setChecked(false);
            info_check.setChecked(false);
            info_check.setVisibility(View.GONE);
        } else if (mode == 2) {
            info_check.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
