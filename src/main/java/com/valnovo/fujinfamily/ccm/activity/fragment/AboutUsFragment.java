package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;

/**
 * About the e-learning module: app name, installed version and a short description.
 */
public class AboutUsFragment extends CcmFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("關於我們");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ccm_about_us, container, false);
        TextView nameText = (TextView) view.findViewById(R.id.aboutAppName);
        TextView versionText = (TextView) view.findViewById(R.id.aboutVersionDesc);
        TextView descText = (TextView) view.findViewById(R.id.aboutDesc);
        nameText.setText(getString(R.string.app_name));
        versionText.setText(getString(R.string.versionDesc, AppUtil.getVersion(getActivity()), AppUtil.getVersionCode(getActivity())));
        descText.setText(getString(R.string.shareShortMsg));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
