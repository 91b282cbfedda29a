/*
 * Hosts the job list fragment for one list type, recruitment (招募) or recommendation (推薦), read
 * from the launching intent. createFragment stores the type in a field and forwards it to the
 * fragment under the same key. The options menu, the title and the intent started from the menu
 * are all chosen from that field.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.InReJobsListFragement;

public class InReJobsListActivity extends SingleFragmentActivity{

    private String type;

    @Override
    protected Fragment createFragment() {

        // onCreateOptionsMenu and onOptionsItemSelected read type, and it is assigned only here.
        type = getIntent().getStringExtra("InReJobsListActivity.type");

        Fragment fragment = new InReJobsListFragement();
        Bundle bundle = new Bundle();
        bundle.putString("InReJobsListActivity.type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

       // Starts with the recommendation menu and swaps it only for the recruitment type. Any other
       // type gets the default menu and leaves the title unchanged.
       int menuRes = R.menu.inside_re_tuijian;
        if ("招募".equals(type)) {
            menuRes = R.menu.inside_my_zhaomu;
            setTitle("內部招募崗位列表");
        } else if ("推薦".equals(type)) {
            setTitle("內部推薦崗位列表");
        }
        MenuInflater inflater = new MenuInflater(getApplicationContext());
        inflater.inflate(menuRes, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the inside_re_tuijian item starts InReMyRecommendActivity
        // with the same type. Every item still reaches the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.inside_re_tuijian:

                Intent intent = new Intent(this, InReMyRecommendActivity.class);
                intent.putExtra("InReMyRecommendActivity.type", type);
                startActivity(intent);

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
