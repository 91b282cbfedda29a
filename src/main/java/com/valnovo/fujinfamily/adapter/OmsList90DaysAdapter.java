/*
 * Fills one list row per record: the work date, a first time range with its hour count, a second
 * range with its hour count, and a status text. The second range is shown only when it has a time.
 * The status text comes from a numeric code. Rows are recycled through convertView, but the child
 * views are looked up again on each call.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.OmsList90Days;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OmsList90DaysAdapter extends ArrayAdapter<OmsList90Days> {
    public OmsList90DaysAdapter(Context context, List<OmsList90Days> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The formatters are built on every call with the default locale: two-digit month and day,
        // and two-digit hour and minute.
        SimpleDateFormat sdf1=new SimpleDateFormat("MM月dd日");
        SimpleDateFormat sdf2=new SimpleDateFormat("HH時mm分");

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_oms90days, parent, false);
        }

        TextView txt_omslist90days_date = (TextView) view.findViewById(R.id.txt_omslist90days_date);
        TextView txt_omslist90days_time_pre = (TextView) view.findViewById(R.id.txt_omslist90days_time_pre);
        TextView txt_over_time_hour_pre = (TextView) view.findViewById(R.id.txt_over_time_hour_pre);
        TextView txt_omslist90days_time_real = (TextView) view.findViewById(R.id.txt_omslist90days_time_real);
        TextView txt_over_time_hour_real = (TextView) view.findViewById(R.id.txt_over_time_hour_real);
        TextView txt_over_state = (TextView) view.findViewById(R.id.txt_over_state);

        ViewGroup omslist90days_real_container = (ViewGroup) view.findViewById(R.id.omslist90days_real_container);

        OmsList90Days afterSalesBean = getItem(position);
        if(afterSalesBean!=null){
            // The work date must not be null, because formatting null throws.
            txt_omslist90days_date.setText(sdf1.format(afterSalesBean.getWkDate()));
            Date bgTime1 = afterSalesBean.getBgTime1();
            Date edTime1 = afterSalesBean.getEdTime1();

            StringBuffer wkTimeNum1Buf = new StringBuffer();

            // A missing start or end prints as an empty side, so a range with only a 09:00 start
            // reads "09時00分~".
            txt_omslist90days_time_pre.setText((bgTime1 != null ? sdf2.format(bgTime1) : "")+"~"+(edTime1 != null ? sdf2.format(edTime1) : ""));
            // AppUtil.isFloat decides the format. A value it does not count as fractional is
            // appended as intValue(), which truncates. Any other value goes through AppUtil.format
            // with 2.
            if(!AppUtil.isFloat(afterSalesBean.getWkTimeNum1())) {
                wkTimeNum1Buf.append(afterSalesBean.getWkTimeNum1().intValue());
            }else{
                wkTimeNum1Buf.append(AppUtil.format(afterSalesBean.getWkTimeNum1(),2));
            }

            txt_over_time_hour_pre.setText(wkTimeNum1Buf.toString()+"H"); // 超时时间(小时为单位保留两位小数)

            Date bgTime2 = afterSalesBean.getBgTime2();
            Date edTime2 = afterSalesBean.getEdTime2();

            // The second range is hidden only when both of its times are null. Visibility is set
            // on both paths because a recycled row may carry the state of the last item.
            if(bgTime2==null&&edTime2==null){
                omslist90days_real_container.setVisibility(View.GONE);
            }else{
                omslist90days_real_container.setVisibility(View.VISIBLE);
                StringBuffer wkTimeNum2Buf = new StringBuffer();
                txt_omslist90days_time_real.setText((bgTime2 != null ? sdf2.format(bgTime2) : "")+"~"+(edTime2 != null ? sdf2.format(edTime2) : ""));
                if(!AppUtil.isFloat(afterSalesBean.getWkTimeNum2())){
                    wkTimeNum2Buf.append(afterSalesBean.getWkTimeNum2().intValue());
                }else{
                    wkTimeNum2Buf.append(AppUtil.format(afterSalesBean.getWkTimeNum2(),2));
                }

                txt_over_time_hour_real.setText(wkTimeNum2Buf.toString()+"H"); // 超时时间(小时为单位保留两位小数)
            }

            // The status code must be a decimal integer string, since parseInt throws
            // NumberFormatException otherwise, null included.
            int msttNo = Integer.parseInt(afterSalesBean.getMsttNo());
            StringBuffer msstTextBuf = new StringBuffer();
            if (msttNo == 1) {
                msstTextBuf.append("預報申請中");
            } else if (msttNo >=2 && msttNo != 5 && msttNo != 6&&msttNo <=7) {
                msstTextBuf.append("預報審核中");
            } else if (msttNo == 5) {
                msstTextBuf.append("實報申請中");
            } else if (msttNo == 6) {
                msstTextBuf.append("實報審核中");
            }else if (msttNo == 8) {
                msstTextBuf.append("審核完成");
            }else if (msttNo == 9) {
                msstTextBuf.append("已結算");
            }else if (msttNo == 10) {
                msstTextBuf.append("實報駁回");
            }else if (msttNo >=11&&msttNo<=17) {
                msstTextBuf.append("實報審核");
            }else if (msttNo == 20) {
                msstTextBuf.append("刪除");
            }else{
                msstTextBuf.append("狀態不存在");
            }
            txt_over_state.setText(msstTextBuf.toString());
        }

        return view;
    }

}
