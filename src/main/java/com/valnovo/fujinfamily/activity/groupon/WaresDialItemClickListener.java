/*
 * Opens the phone dialer for the number at the tapped list position. ACTION_DIAL only fills in the
 * number, so the user still places the call.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class WaresDialItemClickListener implements AdapterView.OnItemClickListener {
    final WaresFragment fragment;
    final String[] phoneNumbers;

    WaresDialItemClickListener(WaresFragment fragment, String[] phoneNumbers) {
        this.fragment = fragment;
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The URI is tel: followed by the stored string as is, so position 2 dials phoneNumbers[2]
        // unchanged.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(new StringBuilder("tel:").append(this.phoneNumbers[position]).toString()));
        fragment.startActivity(intent);
    }
}
