/*
 * Binds each Insurance record to a card showing the policy number, join date, months counted,
 * balance, base, individual and group deal figures, a status text, and a table of yearly pay
 * history. The history table is built in code: its rows are cleared and recreated on every bind,
 * one horizontal row per history entry. A null item skips all binding and returns the supplied
 * view as given.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.InsPayHistory;
import com.valnovo.fujinfamily.bean.Insurance;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class InsuanceAdapter extends ArrayAdapter<Insurance> {
    public InsuanceAdapter(Context context, List<Insurance> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Insurance insu = getItem(position);
        if(insu != null){
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_page_insurance_item, parent, false);
            }
                // The history rows are rebuilt each time a record is bound to the view.
                LinearLayout history = (LinearLayout) convertView.findViewById(R.id.insu_history);
                // Clearing first stops rows from an earlier record piling up when the card is
                // recycled for a different one.
                history.removeAllViews();
                List<InsPayHistory> his = insu.getPayHistory();
                // A null or empty history list hides the table, so a card without history shows no
                // blank area.
                if(his!=null && his.size() > 0){
                    history.setVisibility(View.VISIBLE);
                    for(InsPayHistory h : his){
                        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Width 0 with weight 1 on both cells splits the row width equally between
                        // year and amount, whatever their text length. One params object is shared
                        // by the two cells.
                        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
                        tlp.weight = 1.0f;
                        LinearLayout container = new LinearLayout(getContext());
                        TextView year = new TextView(getContext());
                        TextView deduct = new TextView(getContext());
                        container.setLayoutParams(clp);
                        year.setLayoutParams(tlp);
                        deduct.setLayoutParams(tlp);
                        year.setGravity(Gravity.CENTER);
                        deduct.setGravity(Gravity.CENTER);
                        // Concatenating with an empty string converts each value to its string
                        // form for setText.
                        year.setText(""+ h.getBasYear());
                        deduct.setText("" + h.getYearBalance());
                        container.addView(year);
                        container.addView(deduct);
                        history.addView(container);
                    }
                }else{
                    history.setVisibility(View.GONE);
                }

            TextView insuNo = (TextView) convertView.findViewById(R.id.insuance_no_txt);
            TextView joinDate = (TextView) convertView.findViewById(R.id.join_date_txt);
            TextView months = (TextView) convertView.findViewById(R.id.count_months_txt);
            TextView balance = (TextView) convertView.findViewById(R.id.insu_balance_txt);
            TextView base = (TextView) convertView.findViewById(R.id.insu_base_txt);
            TextView insuDeal = (TextView) convertView.findViewById(R.id.insu_deal_txt);
            TextView groupDeal = (TextView) convertView.findViewById(R.id.insu_group_deal_txt);
            TextView ynabnor = (TextView) convertView.findViewById(R.id.insu_ynabnor_txt);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            if(insu != null) {
                insuNo.setText(insu.getInsNo());
                // The join date shows in year-month-day form using the Chinese locale.
                joinDate.setText(sdf.format(insu.getJoinsDat()));
                months.setText("" + insu.getMonthNums());
                balance.setText("" + insu.getBalance());
                base.setText("" + insu.getBasmon());
                insuDeal.setText("" + insu.getInddeal());
                groupDeal.setText("" + insu.getCodeal());
                // The status is in force whenever the abnormal flag is non-null, whatever its
                // value; only null shows not in force.
                ynabnor.setText(insu.getYnAbnor()!=null?"在保":"不在保");
            }
        }
        return convertView;
    }
}
