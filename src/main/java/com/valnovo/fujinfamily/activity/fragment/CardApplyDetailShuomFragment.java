/*
 * Shows a fixed notice page: it sets the activity title, turns on options-menu handling and
 * inflates a static layout that has no logic of its own.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;

public class CardApplyDetailShuomFragment extends Fragment {

    public CardApplyDetailShuomFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("銀行卡變更申請注意事項");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.cardapplyshuom,container,false);
    }
}
