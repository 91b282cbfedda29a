/*
 * Fills each list row with a SpecializedScore's credit info and number, shown as "info(no)", and
 * its special score. A row is inflated only when no recycled view is given, and its views are
 * found by id on every bind.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.SpecializedScore;

import java.util.List;

public class SpecialScoreAdapter extends ArrayAdapter<SpecializedScore> {

    public SpecialScoreAdapter(@NonNull Context context, List<SpecializedScore> cardExceptions) {
        super(context, 0, cardExceptions);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.list_item_specialed_score, parent, false);
        }
        SpecializedScore specializedScore = getItem(position);
        TextView type = (TextView) view.findViewById(R.id.specialed_score_type);
        TextView score = (TextView) view.findViewById(R.id.specialed_score_score);
        type.setText(specializedScore.getCreditInfo() + "(" + specializedScore.getCreditNo() + ")");
        // Appending "" turns the value into a String, so setText takes it as text. An int passed
        // alone would select the overload that treats it as a resource id.
        score.setText(specializedScore.getSpecialScore() + "");
        return view;
    }
}
