/*
 * Binds each SuccourApply to a row showing applicant, beneficiary, apply date, amount, an optional
 * reason, a rejection note and a horizontal progress bar. getView builds a row or reuses one,
 * keeping its view holder in the view's tag. It then picks a step list and the active step from
 * the succour type and status codes.
 */
package com.valnovo.fujinfamily.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.SuccourApply;
import com.valnovo.fujinfamily.view.stepView.HorizontalStepView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuccourApplyAdapter extends ArrayAdapter<SuccourApply> {
    private Context context;
    /**
     * Reassigned on every getView call, so it only holds the holder of the row currently being
     * bound.
     */
    private ViewHolder holder;
    public SuccourApplyAdapter(@NonNull Context context, List<SuccourApply> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so the root's layout params from XML are not applied. The
            // lint warning for this is suppressed above.
            view = inflater.inflate(R.layout.item_difhelp, null);
            holder.peopleText = (TextView) view.findViewById(R.id.difpeople);
            holder.objectText = (TextView) view.findViewById(R.id.difobject);
            holder.dateText = (TextView) view.findViewById(R.id.difdate);
            holder.priceText = (TextView) view.findViewById(R.id.difprice);
            holder.descText = (TextView) view.findViewById(R.id.difdesc);
            holder.descLayout = (LinearLayout)view.findViewById(R.id.desclinear);
            holder.descLabel = (TextView)view.findViewById(R.id.miaoshutxt);
            holder.rejectLayout = (LinearLayout)view.findViewById(R.id.rejectlinear);
            holder.rejectText= (TextView)view.findViewById(R.id.rejectdesc);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        SuccourApply apply = getItem(position);
        String status = apply.getState();
        String succourType = apply.getSuccourType();
        // Types "1" and "3" show the reason row, labelled as a difficulty description or a visit
        // reason respectively. For type "1" a null reason becomes empty text. Every other type
        // hides the row.
        if ("1".equals(succourType)|"3".equals(succourType)) {
            holder.descLayout.setVisibility(View.VISIBLE);
            if ("1".equals(succourType)) {
                holder.descLabel.setText("困難描述:");
                holder.descText.setText(apply.getSuccourReason()==null?"":apply.getSuccourReason());
            }else if ("3".equals(succourType)){
                holder.descLabel.setText("慰問原因:");
                holder.descText.setText(apply.getSuccourReason());
            }
        }else {
            holder.descLayout.setVisibility(View.GONE);
        }

        // A null apply number blanks this line; otherwise number and name are joined with "-", as
        // in "N1-Name". The beneficiary line below is blanked only when the name is null.
        holder.peopleText.setText(apply.getApplyNo()==null?"":apply.getApplyNo()+"-"+apply.getApplyEmpName());
        holder.objectText.setText(apply.getEmpName()==null?"":apply.getEmpNo()+"-"+apply.getEmpName());
        holder.dateText.setText(apply.getApplyDate()==null?"":simpleDateFormat.format(apply.getApplyDate()));
        holder.priceText.setText(apply.getCheckMoney()==null?"":apply.getCheckMoney());

        //--进度
        holder.stepView = (HorizontalStepView) view.findViewById(R.id.difjindu);
        HorizontalStepView stepView = holder.stepView;
        // Index of the step to mark as current. A status not matched below keeps 0.
        int activie = 0;//默认第一条
        ArrayList<String> lb = new ArrayList<>();

        // The rejection row appears only for status "X" with a non-empty reason. Every other case
        // hides it, so a recycled row never keeps another application's note.
        if ("X".equals(status)) {
            if (apply.getRejectReason() != null && !"".equals(apply.getRejectReason())) {
                holder.rejectLayout.setVisibility(View.VISIBLE);
                holder.rejectText.setText(apply.getRejectReason());
            }else {
                holder.rejectLayout.setVisibility(View.GONE);
                holder.rejectText.setText("");
            }
        }else {
            holder.rejectLayout.setVisibility(View.GONE);
        }
        // Types "1" and "2" get four steps, "7" gets three ending in approval, and any other type
        // gets five, adding cash collection before closing. The first label reads "駁回" for status
        // "X" and "開立" otherwise.
        if ("1".equals(apply.getSuccourType())|"2".equals(apply.getSuccourType())) {
            if ("X".equals(status)) {
                lb.add("駁回");
            } else {
                lb.add("開立");
            }
            lb.add("簽核中");
            lb.add("經管結報中");
            lb.add("結案");
            // Status "0" or "X" marks the first step, "S" the second, "2" the third, and "4" or
            // "3" the last.
            if ("0".equals(status)|"X".equals(status)) {
                activie = 0;
            } else if ("S".equals(status)) {
                activie = 1;
            } else if ("2".equals(status)) {
                activie = 2;
            } else if ("4".equals(status) || "3".equals(status)) {
                activie = 3;
            }
        }else if ("7".equals(apply.getSuccourType())){
            if ("X".equals(status)) {
                lb.add("駁回");
            } else {
                lb.add("開立");
            }
            lb.add("簽核中");
            lb.add("核准");
            if ("0".equals(status)|"X".equals(status)) {
                activie = 0;
            } else if ("S".equals(status)) {
                activie = 1;
            } else if ("2".equals(status)) {
                activie = 2;
            }
        }else {
            if ("X".equals(status)) {
                lb.add("駁回");
            } else {
                lb.add("開立");
            }
            lb.add("簽核中");
            lb.add("經管結報中");
            lb.add("現金領取");
            lb.add("結案");
            // In the five-step list, "W" or "3" marks cash collection at index 3 and "4" the close
            // at index 4. For example, type "5" with status "W" shows five steps with the fourth
            // active.
            if ("0".equals(status)||"X".equals(status)) {
                activie = 0;
            } else if ("S".equals(status)) {
                activie = 1;
            } else if ("2".equals(status)) {
                activie = 2;
            } else if ("W".equals(status)|"3".equals(status)) {
                activie = 3;
            }else if ("4".equals(status)){
                activie = 4;
            }
        }

        // The status is passed to the step view together with the index. Texts, colors and icons
        // are set again on every bind, so a recycled row is fully restyled.
        stepView.setCompletingPosition(activie,status);
        stepView.setStepTexts(lb);
        stepView.setCompletedLineColor(ContextCompat.getColor(context, android.R.color.white));
        stepView.setUnCompletedLineColor(ContextCompat.getColor(context, R.color.grey_6));
        stepView.setCompletedTextColor(ContextCompat.getColor(context, R.color.black));
        stepView.setUnCompletedTextColor(ContextCompat.getColor(context, R.color.grey_8));
        stepView.setDefaultIcon(ContextCompat.getDrawable(context, R.drawable.link_gary_circle_two));
        stepView.setCompletedIcon(ContextCompat.getDrawable(context, R.drawable.link_black_circle_two));
        stepView.setRejectedIcon(ContextCompat.getDrawable(context, R.drawable.link_red_circle));
        stepView.setAttentionIcon(ContextCompat.getDrawable(context, R.drawable.link_green_circle));
        return view;
    }

    /**
     * Kept as each row's tag. The step view slot is refilled on every bind rather than at
     * inflation.
     */
    class ViewHolder{
        public TextView peopleText;
        public TextView objectText;
        public TextView dateText;
        public TextView priceText;
        public TextView descText;
        public HorizontalStepView stepView;

        public LinearLayout descLayout;
        public TextView descLabel;
        public LinearLayout rejectLayout;
        public TextView rejectText;


    }
}
