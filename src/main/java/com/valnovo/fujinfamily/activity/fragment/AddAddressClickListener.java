/*
 * Click handler that opens the address-insert screen for the person-address fragment, launched for
 * a result with request code 0.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.InsertAddressActivity;

class AddAddressClickListener implements View.OnClickListener {

    final PersonAddressFragment fragment;

    AddAddressClickListener(PersonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), InsertAddressActivity.class);
        // Starting through the fragment rather than its activity makes the fragment's
        // onActivityResult receive the outcome.
        fragment.startActivityForResult(intent, 0);
    }
}
