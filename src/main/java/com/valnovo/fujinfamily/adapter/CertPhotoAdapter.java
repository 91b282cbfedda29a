/*
 * Lists certificate entries (TableColumnDesc) with a name and a tick image, and lets the user
 * toggle the select flag of entries that have attachment groups. The flag lives on the bean
 * itself, so callers read selections from the list they passed in. Each bind clears the flag for
 * entries without attachments and draws the tick from the flag.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

public class CertPhotoAdapter extends ArrayAdapter<TableColumnDesc> {

    /**
     * Kept to load the tick drawables, both in getView and in the click listener.
     */
    private Context context;

    public CertPhotoAdapter(Context context, List<TableColumnDesc> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_cert_photo, parent, false);
        }
        // Final because the click listener below captures it to read and flip its flag.
        final TableColumnDesc column = getItem(position);
        String certName = column.getValueDesc();

        ViewHolder holder = ViewHolder.get(convertView);
        LinearLayout linearclick = holder.getView(R.id.linearclick);
        TextView certNameText = holder.getView(R.id.cert_name);
        final ImageView checkBox = holder.getView(R.id.checkbox);
        // certificates without attachments are shown greyed out and cannot be selected
        if (column.getAffixGroupNoList() == null || column.getAffixGroupNoList().size() <= 0){
            // A row without attachments can never stay selected; other rows keep their tick on rebind.
            column.setSelect(false);
            checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.em_dx_checkbox_gray_on));
        }else{
            checkBox.setImageDrawable(context.getResources().getDrawable(column.isSelect() ? R.drawable.em_dx_checkbox_on : R.drawable.em_dx_checkbox_off));
        }
        // Each bind replaces the old listener, so a reused row toggles the entry it currently
        // shows.
        linearclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attachments are checked again at click time. For an entry without any, the click
                // does nothing and the grey tick stays.
                if (column.getAffixGroupNoList() != null && column.getAffixGroupNoList().size() > 0){
                    // The image is changed here alongside the flag, so the new state shows without
                    // rebinding the row.
                    if (column.isSelect()){
                        checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.em_dx_checkbox_off));
                        column.setSelect(false);
                    }else {
                        checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.em_dx_checkbox_on));
                        column.setSelect(true);
                    }
                }
            }
        });
        certNameText.setText(certName);
        return convertView;
    }
}
