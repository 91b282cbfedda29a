/*
 * Binds certificate-application records to list rows with a check box each, and keeps an
 * options-menu "select all" title in step with the items' check flags. getView reuses rows through
 * a tagged ViewHolder, maps each record's status and certificate-type codes to display labels, and
 * writes check-box changes back into the record. The caller must hand over the menu through
 * setMenu before any row's box can change, and uses setType to hide (1) or show (2) the boxes. The
 * list kept here is the same one given to ArrayAdapter, so isAllChecked sees what the rows show.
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
import com.valnovo.fujinfamily.bean.CertificateApplyB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProveOpenAdapter extends ArrayAdapter<CertificateApplyB> {

    /**
     * Same list instance passed to the superclass; isAllChecked and getList read it directly.
     */
    private List<CertificateApplyB> list = null;
    /**
     * Holds the holder of the row most recently bound; it is reassigned at the start of every
     * getView call.
     */
    private ViewHolder viewHolder;
    /**
     * Options menu whose select-all item title is rewritten on each check change; it is null until
     * setMenu is called.
     */
    private Menu menu;
    /**
     * Check-box mode: 1 clears and hides boxes, 2 shows them, and any other value leaves
     * visibility as the layout defines it.
     */
    private int type = 0;


    public ProveOpenAdapter(Context context, List<CertificateApplyB> provelist) {

        super(context, 0, provelist);
        this.list = provelist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout once and caches its views in the tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_proveopen, null);
            viewHolder.mCheckTxt = convertView.findViewById(R.id.prove_check_box);
            viewHolder.mDanHaoTxt = convertView.findViewById(R.id.list_danhao);
            viewHolder.mCreaterTxt = convertView.findViewById(R.id.list_provecreater);
            viewHolder.mApplyDateTxt = convertView.findViewById(R.id.list_applydate);
            viewHolder.mShengHeTxt = convertView.findViewById(R.id.list_shenghe);
            viewHolder.mApplyTypeTxt = convertView.findViewById(R.id.list_proveleibie);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Formats dates as year, month and day with CJK unit characters, for example 2024, 3, 5
        // becomes "2024年03月05日".
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        final CertificateApplyB lab = getItem(position);
        viewHolder.mDanHaoTxt.setText(lab.getCertificateFormNo() == null ? "" : lab.getCertificateFormNo());
        // With no employee number the field is blank; otherwise it shows number and name joined by
        // a hyphen.
        viewHolder.mCreaterTxt.setText(lab.getApplyEmpNo() == null ? "" : lab.getApplyEmpNo() + "-" + lab.getApplyEmpName());
        // A missing apply date is shown as the current date instead of leaving the field empty.
        viewHolder.mApplyDateTxt.setText(sdf.format(lab.getApplyDate() == null ? new Date() : lab.getApplyDate()));

        // Status codes 0–4 and X each map to a label; a null status clears the text.
        String shenhe = lab.getCertificateApplyStatus();
        if (shenhe != null) {
            if ("0".equals(shenhe)) {
                viewHolder.mShengHeTxt.setText("開立");
            } else if ("1".equals(shenhe)) {
                viewHolder.mShengHeTxt.setText("確認");
            } else if ("2".equals(shenhe)) {
                viewHolder.mShengHeTxt.setText("待接單");
            } else if ("3".equals(shenhe)) {
                viewHolder.mShengHeTxt.setText("待領取");
            } else if ("4".equals(shenhe)) {
                viewHolder.mShengHeTxt.setText("結案");
            } else if ("X".equals(shenhe)) {
                viewHolder.mShengHeTxt.setText("駁回");
            }
        } else {
            viewHolder.mShengHeTxt.setText("");
        }
        // Certificate-type codes (digits 1–9 and several letters) map to certificate names; a null
        // type clears the text.
        String provetype = lab.getCertificateType();
        if (provetype != null) {
            if ("7".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("檔案轉入證明");
            } else if ("8".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("單身證明");
            } else if ("9".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("辦理獨生子女證明");
            } else if ("A".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("未落戶證明");
            } else if ("B".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("嬰兒落戶證明");
            } else if ("C".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("戶口遷出證明");
            } else if ("D".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("戶口遷入公函");
            } else if ("E".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("戶口丟失補辦證明");
            } else if ("G".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("收入證明");
            } else if ("H".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("公積金轉移介紹信");
            } else if ("I".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("無犯罪記錄證明");
            } else if ("K".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("檔案轉出證明");
            } else if ("1".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("在職證明");
            } else if ("2".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("離職證明");
            } else if ("3".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("誤工證明");
            } else if ("4".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("辦理醫療本證明");
            } else if ("5".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("身份證補辦證明");
            } else if ("6".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("辦理准生證證明");
            } else if ("M".equals(provetype)) {
                viewHolder.mApplyTypeTxt.setText("參保證明");
            }
        } else {
            viewHolder.mApplyTypeTxt.setText("");
        }

        // The listener is attached before setChecked below, so a recycled row's box updates the
        // current record rather than the one it showed before. The setChecked call then fires this
        // listener too.
        viewHolder.mCheckTxt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lab.setCheck(isChecked);
                if (isAllChecked()) {
                    // The title flips to "deselect all" only when every item in the list is
                    // checked; menu must already be set or this call fails.
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
                } else {
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
                }
            }
        });

        // Restores the box from the record, because a recycled view still carries the previous
        // row's checked state.
        if (lab.isCheck()) {
            viewHolder.mCheckTxt.setChecked(true);
        } else if (!lab.isCheck()) {
            viewHolder.mCheckTxt.setChecked(false);
        }
        // In mode 1 the record's flag is cleared as well as the box, so isAllChecked will report
        // false afterwards.
        if (type == 1) {
            lab.setCheck(false);
            viewHolder.mCheckTxt.setChecked(false);
            viewHolder.mCheckTxt.setVisibility(View.GONE);
        } else if (type == 2){
            viewHolder.mCheckTxt.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Returns true for an empty list, because the loop finds no unchecked item.
     */
    protected boolean isAllChecked() {

        for (CertificateApplyB n : list) {
            if (!n.isCheck()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the backing list itself, so the caller can read the check flags the rows have set.
     */
    public List<CertificateApplyB> getList() {
        return list;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Per-row cache of the check box and the five text fields.
     */
    class ViewHolder {

        public CheckBox mCheckTxt;
        public TextView mDanHaoTxt;
        public TextView mCreaterTxt;
        public TextView mApplyDateTxt;
        public TextView mShengHeTxt;
        public TextView mApplyTypeTxt;
    }
}
