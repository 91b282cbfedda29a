/*
 * Hosts ComplainPartyDetailFragment and copies two intent extras into its arguments under
 * unchanged keys: the complaint content string "ComplainPartystr" and the complaint type. The
 * created fragment is also kept in detailFragment.
 */
package com.valnovo.fujinfamily.main.party_union_committee.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.party_union_committee.fragment.ComplainPartyDetailFragment;

/*
    投诉维权--某条投诉的详情
 */
public class ComplainPartyDetailActivity extends SingleFragmentActivity {

    private ComplainPartyDetailFragment detailFragment;

    /*
        创建ComplainPartyDetailFragment，存放投诉内容String和投诉类型，并赋值给ComplainPartyDetailFragment
     */
    @Override
    protected Fragment createFragment() {
        // The value under "ComplainPartystr" is held as url and passed on unchanged; either extra
        // may be null if the caller left it out.
        String url = getIntent().getStringExtra("ComplainPartystr");
        String complain_type = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type");
        ComplainPartyDetailFragment f = new ComplainPartyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ComplainPartystr", url);
        bundle.putString("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", complain_type);
        f.setArguments(bundle);

        detailFragment = f;

        return f;
    }

}
