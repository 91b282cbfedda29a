/*
 * Shows one row per specialized score, pairing the credit name and number with the score value in
 * a recycled or freshly inflated list item.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.SpecializedScore;

import java.util.List;

public class SpecialedAdapter extends ArrayAdapter<SpecializedScore> {
    public SpecialedAdapter(Context context, List<SpecializedScore> list) {
        // The resource id 0 is never used, since getView supplies its own layout.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_specialed_score, parent, false);
        }
        SpecializedScore spe = getItem(position);
        // The views are looked up with findViewById on every call, because no holder is cached on
        // the row.
        TextView type = (TextView) convertView.findViewById(R.id.specialed_score_type);
        TextView score = (TextView) convertView.findViewById(R.id.specialed_score_score);

        // For credit info "A" and number 7 this shows "A(7)"; string concatenation turns a null
        // into the text "null".
        type.setText(spe.getCreditInfo() + "(" + spe.getCreditNo() + ")");
        // Appending "" turns the score into a string, so setText always gets text.
        score.setText(spe.getSpecialScore() + "");

        return convertView;
    }

}
