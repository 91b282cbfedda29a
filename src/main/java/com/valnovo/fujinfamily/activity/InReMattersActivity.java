/*
 * Shows the notes page for recruitment or recommendation in a WebView and records, per user, that
 * the user agreed to it. Without a flag extra, a user who agreed before for that position type is
 * sent straight on to InReJobsListActivity. Otherwise, pressing OK saves the agreement and opens
 * the list. A flag extra switches the screen to viewing only: no OK listener is attached, and the
 * button is hidden when the flag names InReApplyJobActivity.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.UserSession;

public class InReMattersActivity extends BaseActivity {

    private WebView webView;

    /**
     * Position type from the intent. It is kept in a field because the OK handler reads it after
     * onCreate returns.
     */
    private String pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_re_matters);

        webView = findViewById(R.id.web_view);

        setTitle("注意事項");

        String state = getIntent().getStringExtra("flag");
        pos = getIntent().getStringExtra("MainActivity.pos");
        if ("招募".equals(pos)) {
            webView.loadUrl(Urls.wwwbaseLoad.getRealValue()+ Urls.jobRecruit.getRealValue());

            // The preference key joins the user number with Recruit, so each user agrees
            // separately. finish does not stop onCreate, so the rest of the method still runs
            // after this redirect.
            if (null == state
                    && getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS)
                    .getBoolean(UserSession.getUserNo2(this) + "Recruit", false)) {
                Intent intent = new Intent(this, InReJobsListActivity.class);
                intent.putExtra("InReJobsListActivity.type", "招募");
                startActivity(intent);
                finish();
            }
        } else if ("推薦".equals(pos)) {
            webView.loadUrl(Urls.wwwbaseLoad.getRealValue()+ Urls.jobRecommend.getRealValue());

            if (null == state
                    && getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS)
                    .getBoolean(UserSession.getUserNo2(this) + "Recommend", false)) {
                Intent intent = new Intent(this, InReJobsListActivity.class);
                intent.putExtra("InReJobsListActivity.type", "推薦");
                startActivity(intent);
                finish();
            }
        }

        // With a flag present, the method returns before the OK listener is attached, so pressing
        // OK does nothing. Only the flag value InReApplyJobActivity also hides the button.
        if (null != state) {
            if (state.equals("InReApplyJobActivity"))
                findViewById(R.id.okBtn).setVisibility(View.GONE);
            return;
        }
        // 同意
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the agreement with commit, which writes synchronously, before starting the
                // list and finishing. For a pos other than the two known values, the list starts
                // with no type and nothing is stored.
                Intent intent = new Intent(InReMattersActivity.this, InReJobsListActivity.class);

                if ("招募".equals(pos)) {
                    intent.putExtra("InReJobsListActivity.type", "招募");
                    getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS)
                            .edit()
                            .putBoolean(UserSession.getUserNo2(InReMattersActivity.this) + "Recruit", true)
                            .commit();

                } else if ("推薦".equals(pos)) {
                    intent.putExtra("InReJobsListActivity.type", "推薦");
                    getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS)
                            .edit()
                            .putBoolean(UserSession.getUserNo2(InReMattersActivity.this) + "Recommend", true)
                            .commit();
                }


                startActivity(intent);
                finish();
            }
        });

    }

}
