/*
 * A static information page: it sets the activity title, enables the options menu and inflates the
 * cashapplyshuom layout, with no data loading or listeners. It extends the androidx Fragment
 * directly instead of BaseFragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;

public class CashgiftApplyDetialShuomFragment extends Fragment {

    public CashgiftApplyDetialShuomFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("禮金申請條件及核給金額說明");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cashapplyshuom, container, false);
    }

}
