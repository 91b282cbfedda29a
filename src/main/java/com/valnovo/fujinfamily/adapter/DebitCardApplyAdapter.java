/*
 * Binds debit card application records to list rows, showing form number, creator, validity date,
 * a status label and current card number, with a check box per row. The check box listener writes
 * its state back into the record and, once setMenu has supplied a menu, retitles the select-all
 * item according to allChecked. setMode decides on each bind whether check boxes are hidden and
 * cleared or shown, so a mode change takes effect when the rows are next bound.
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
import com.valnovo.fujinfamily.bean.DebitCardApplyB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DebitCardApplyAdapter extends ArrayAdapter<DebitCardApplyB> {
    /**
     * Same list passed to the superclass; allChecked walks it.
     */
    private List<DebitCardApplyB> applyList = null;
    private Menu menu;
    // 1: check boxes hidden and cleared, 2: check boxes shown
    private int mode = 0;
    public DebitCardApplyAdapter(Context context, List<DebitCardApplyB> applyInfos) {
        super(context, 0, applyInfos);
        this.applyList = applyInfos;
    }
    /**
     * Returns true only when no record is unchecked, so an empty list counts as all checked.
     */
    protected boolean allChecked() {
        for (DebitCardApplyB applyInfo : applyList) {
            if (!applyInfo.isCheck()) {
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
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_card, parent, false);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        final DebitCardApplyB item = getItem(position);
        final CheckBox cardCheckBox = (CheckBox) convertView.findViewById(R.id.card_check_box);
        final TextView listDanhao = (TextView) convertView.findViewById(R.id.list_danhao);
        String debitCardFormNo = item.getDebitCardFormNo();
        listDanhao.setText( debitCardFormNo == null ? "" : item.getDebitCardFormNo());

        TextView listCreater = (TextView) convertView.findViewById(R.id.list_creater);
        String creatName = item.getCreaterName();
        // Shows creator id and name joined by a hyphen, but only when the name is present; a null
        // name blanks the field.
        listCreater.setText(creatName == null ? "" : (item.getCreater()+"-"+creatName));
        final TextView listBiangengDate = (TextView) convertView.findViewById(R.id.list_biangengdate);
        Date validDate = item.getValidDate();
        // Records without a validity date show a placeholder text instead of a formatted date.
        listBiangengDate.setText(validDate == null ? "審核通過后得到 ":sdf.format(item.getValidDate()) );
        final TextView listShenghe = (TextView) convertView.findViewById(R.id.list_shenghe);
        String debitCardApplyStatus = item.getDebitCardApplyStatus();
        // Maps the single-character status codes 0 to 4, S and X to display labels; a null status
        // clears the label.
        if (debitCardApplyStatus != null){
            if ("0".equals(debitCardApplyStatus)){
                listShenghe.setText("開立");
            }else if ("1".equals(debitCardApplyStatus)){
                listShenghe.setText("確認");
            }else if ("2".equals(debitCardApplyStatus)){
                listShenghe.setText("核准");
            }else if ("3".equals(debitCardApplyStatus)){
                listShenghe.setText("作業中");
            }else if ("4".equals(debitCardApplyStatus)){
                listShenghe.setText("結案");
            }else if ("S".equals(debitCardApplyStatus)){
                listShenghe.setText("審核中");
            }else if ("X".equals(debitCardApplyStatus)){
                listShenghe.setText("駁回");
            }
        }else {
            listShenghe.setText("");
        }

        final TextView listXinkahao = (TextView) convertView.findViewById(R.id.list_xinkahao);
        listXinkahao.setText(item.getCurrentBankCardNo() != null ? item.getCurrentBankCardNo() : "");
        // The listener is replaced before the box's state is restored below, so the setChecked
        // calls that follow report to this row's item rather than to the item a recycled view
        // showed before. Without a menu the handler returns early and the item's check flag is not
        // updated.
        cardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (menu == null) {
                    return;
                }
                item.setCheck(isChecked);
                if (allChecked()) {
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
                } else {
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
                }
            }
        });

        // Restoring the state fires the new listener, which writes the same value back and
        // refreshes the menu title.
        if (item.isCheck()) {
            cardCheckBox.setChecked(true);
        } else if (!item.isCheck()){
            cardCheckBox.setChecked(false);
        }

        // Mode 1 resets the record itself, so leaving that mode does not bring back earlier
        // selections; any other mode besides 2 leaves visibility as the layout or recycled view
        // had it.
        if (mode == 1) {
            item.setCheck(false);
            cardCheckBox.setChecked(false);
            cardCheckBox.setVisibility(View.GONE);
        } else if (mode == 2) {
            cardCheckBox.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
