/*
 * Shows the details of one job posting, passed in as JSON by the caller, and leads on to applying.
 * onCreate parses the posting and fills the text views. It then sets the visible rows and the
 * confirm button's state from the job type, the applied flag and the expiry date, in that order,
 * so the expiry check has the last word on the button. The button hands control to
 * JobConfirmClickListener. onActivityResult closes this screen with RESULT_OK when an OK result
 * arrives for request code 2118.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HrJobInfo;
import com.valnovo.fujinfamily.util.DateUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InReJobsDetailsActivity extends BaseActivity {

    /**
     * Posting parsed from the intent extra in onCreate. Every later view update reads it, so it
     * must be set before any of them.
     */
    HrJobInfo jobInfo;

    //岗位名称
    private TextView jobNameView;
    //招募人数
    private TextView requireNumView;
    //申请人数
    private TextView applyNumView;
    //专业要求
    private TextView jobMajorView;
    //教育水平要求
    private TextView eduView;
    //截止日期
    private TextView updateDateView;
    //薪资
    private TextView salaryView;
    private TextView repariDeptView, jobContentView, jobRequirementsView, contactManView,
                contactTelView, noteView, performanceResView, cpositionValueView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored. An OK result for request 2118 is passed on to this
        // screen's own caller before the screen closes.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 2118) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_re_jobs_details);

        // The extra key must match the one the list screen puts in. fastjson maps the JSON onto
        // HrJobInfo by property names.
        jobInfo = JSON.parseObject(getIntent().getStringExtra("InReJobsListActivity.HrJobInfoBean"),
                HrJobInfo.class);

        setTitle("崗位詳情");

        jobNameView = findViewById(R.id.job_name);
        requireNumView = findViewById(R.id.requit_num);
        applyNumView = findViewById(R.id.apply_num);
        jobMajorView = findViewById(R.id.job_major);
        eduView = findViewById(R.id.detail_job_edu);
        updateDateView = findViewById(R.id.update_date);
        salaryView = findViewById(R.id.job_salary);
        jobContentView = findViewById(R.id.job_content);
        jobRequirementsView = findViewById(R.id.job_requirements);
        contactManView = findViewById(R.id.contact_man);
        contactTelView = findViewById(R.id.contact_tel);
        noteView = findViewById(R.id.note);

        cpositionValueView = findViewById(R.id.cposition_value);
        performanceResView = findViewById(R.id.performance_res);
        repariDeptView = findViewById(R.id.repari_dept);

        jobNameView.setText(jobInfo.getJobName());
        requireNumView.setText(jobInfo.getRequireNum() + "人");
        applyNumView.setText(jobInfo.getApplyPeopleNum() + "人");
        jobMajorView.setText(jobInfo.getMajorDemand());
        eduView.setText(jobInfo.getEduDemandName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sdf.format(jobInfo.getExpireDate());
        updateDateView.setText(date);

        String demand = "";
        String content = "";
        // Splits on the full-width semicolon and ends each part with that semicolon plus a
        // newline, so A；B becomes A；\nB；\n. A trailing semicolon adds no empty line, because split
        // drops trailing empty strings.
        for (String s : jobInfo.getJobContent().split("；")) {
            content = content + s + "；\n";
        }
        jobContentView.setText(content);

        for (String s : jobInfo.getJobDemand().split("；")) {
            demand = demand + s + "；\n";
        }
        jobRequirementsView.setText(demand);
        contactManView.setText(jobInfo.getContectEmpName());
        contactTelView.setText(jobInfo.getContectPhone());
        noteView.setText(jobInfo.getRemark());
        repariDeptView.setText(jobInfo.getRequireDeptName());

        // Type B shows the qualification range and performance rows instead of the salary, and
        // disables the button if the user has already applied. Type A shows only the salary. Any
        // other type keeps the layout's default visibility.
        if ("B".equals(jobInfo.getJobType())) {
            findViewById(R.id.cposition).setVisibility(View.VISIBLE);
            findViewById(R.id.performance).setVisibility(View.VISIBLE);
            salaryView.setVisibility(View.GONE);

            cpositionValueView.setText(jobInfo.getQualificationMinName() + "-" + jobInfo.getQualificationMaxName());
            performanceResView.setText(jobInfo.getGradeDemandName());

            if ("Y".equals(jobInfo.getIsApplyJob())) {
                ((TextView) findViewById(R.id.confirm)).setText("已應聘");
                findViewById(R.id.confirm).setBackgroundResource(R.drawable.shape_inside_re_totuijian_press);
                findViewById(R.id.confirm).setEnabled(false);
            } else {
                ((TextView) findViewById(R.id.confirm)).setText("我要應聘");
            }
        } else if ("A".equals(jobInfo.getJobType())) {
            findViewById(R.id.cposition).setVisibility(View.GONE);
            findViewById(R.id.performance).setVisibility(View.GONE);
            salaryView.setVisibility(View.VISIBLE);

            // DecimalFormat takes the grouping size from the last group, which here has four
            // digits. So 12000 prints as 1,2000 and 8000 prints as 8000.
            DecimalFormat df = new DecimalFormat("###,####");
            salaryView.setText(df.format(jobInfo.getSalaryMin()) + "-" + df.format(jobInfo.getSalaryMax()) + "元/月");
        }

        // Runs after the type branch, so a positive count from DateUtil.daysBetween overrides any
        // label and background set above with the closed state. The sign convention of daysBetween
        // decides which side of the deadline counts as closed.
        if (DateUtil.daysBetween(new Date(), jobInfo.getExpireDate()) > 0) {
            findViewById(R.id.confirm).setEnabled(false);
            findViewById(R.id.confirm).setBackgroundResource(R.drawable.shape_inside_re_totuijian_press);
            ((TextView) findViewById(R.id.confirm)).setText("已截止");
        }

        // A view's findViewById returns the view itself when the id matches, so this is the
        // confirm button. The listener is attached even when the button is disabled, and a
        // disabled view delivers no clicks.
        findViewById(R.id.confirm).findViewById(R.id.confirm).setOnClickListener(new JobConfirmClickListener(this));
    }

}
