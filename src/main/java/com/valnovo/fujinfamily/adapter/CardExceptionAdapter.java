/*
 * Binds each card-exception record to a row showing its date, type, apply status, shift
 * description and apply number, with a check box whose state is written back into the record. The
 * constructor builds the date pattern once. getView reuses a recycled row when one is given, finds
 * child views through ViewHolder, and fills them from the item at that position. getView reads the
 * mode set by setCheckMode on every bind, so a changed mode only shows on rows bound afterwards.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.CardException;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CardExceptionAdapter extends ArrayAdapter<CardException> {

    /**
     * 1 hides each row's check box and 2 shows it. Any other value, the default 0 included, leaves
     * the box as the inflated or recycled row had it.
     */
    private int checkMode;
    /**
     * Formats exception dates as a four-digit year, two-digit month and two-digit day with Chinese
     * unit characters. A null date shows "暫無" instead.
     */
    SimpleDateFormat dateFormat = null;
    public CardExceptionAdapter(@NonNull Context context, List<CardException> cardExceptions) {
        super(context, 0, cardExceptions);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        SimpleDateFormat timeFormat =new SimpleDateFormat("HH時mm分", Locale.CHINESE);
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.list_item_card_except_h, parent, false);
        }else {
            view = convertView;
        }
        // Child views are looked up through the holder for this row's view rather than by calling
        // findViewById directly.
        ViewHolder holder = ViewHolder.get(view);
        final CardException cardException = getItem(position);
        Date exceptionDate = cardException.getExceptionDate();
        String empNo = cardException.getEmpNo();
        String empName = cardException.getEmpName();
        String exceptionTypeNo = cardException.getExceptionTypeNo();
        String exceptionTypeDesc = cardException.getExceptionTypeDesc();
        String isDeal = cardException.getIsDeal();
        String cardExceptApplyStatus = cardException.getCardExceptApplyStatus();
        String cardExceptApplyNo = cardException.getCardExceptApplyNo();
        // Joins employee number and name with " - ", putting "暫無" for a missing part, so number
        // "A1" with no name gives "A1 - 暫無". It is only displayed when isDeal is "Y".
        String creater = new StringBuilder()
                .append(empNo == null ? "暫無" : empNo)
                .append(" - ")
                .append(empName == null ? "暫無" : empName)
                .toString();
        String exceNo = cardException.getWorkidDesc();
        View creatContainer = holder.getView(R.id.card_exception_creater_container);
        TextView excepionDay = (TextView) holder.getView(R.id.card_exception_date);
        TextView excepiontype = (TextView) holder.getView(R.id.card_exception_type);
        TextView exceptionState = (TextView) holder.getView(R.id.card_exception_status);
        TextView exception_no = (TextView) holder.getView(R.id.card_exception_class_no);
        LinearLayout card_exception_orderNo_container = (LinearLayout) holder.getView(R.id.card_exception_orderNo_container);
        TextView exception_apply_no = (TextView) holder.getView(R.id.card_exception_order_no);
        excepionDay.setText(exceptionDate != null?dateFormat.format(exceptionDate):"暫無");
        excepiontype.setText(exceptionTypeDesc == null?"暫無":exceptionTypeDesc);
        // A non-null apply status means the exception was applied for. It is shown in gray with
        // text from AppUtil.describeApplyStatus. Null shows a red "未處理".
        if (cardExceptApplyStatus != null) {
            exceptionState.setTextColor(Color.GRAY);
            exceptionState.setText(AppUtil.describeApplyStatus(cardExceptApplyStatus));
        }else {
            exceptionState.setTextColor(Color.RED);
            exceptionState.setText("未處理");
        }
        exception_no.setText(exceNo);
        TextView creatorView = (TextView) holder.getView(R.id.card_exception_creater);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.card_exception_check_box);
        // The listener is replaced before setChecked runs. On a recycled row, setting the box then
        // fires the listener for this record rather than the previous one, and it only writes back
        // the record's own value.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cardException.setChecked(isChecked);
            }
        });
        checkBox.setChecked(cardException.isChecked());
        exception_apply_no.setText(cardExceptApplyNo == null?"暫無":cardExceptApplyNo);
        // Only isDeal "Y" shows the creator and order-number rows. Any other value, null included,
        // hides both rows.
        if ("Y".equals(isDeal)) {
            creatContainer.setVisibility(View.VISIBLE);
            card_exception_orderNo_container.setVisibility(View.VISIBLE);
            creatorView.setText(creater);
        } else {
            creatContainer.setVisibility(View.GONE);
            card_exception_orderNo_container.setVisibility(View.GONE);
        }
        if (checkMode == 1) {
            checkBox.setVisibility(View.GONE);
        } else if (checkMode == 2) {
            checkBox.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
