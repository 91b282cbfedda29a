/*
 * Shows a user's exams on two swipeable pages: courses still to be tested and past test scores.
 * Each page is a pull-to-refresh list that asks the server for one page of records at a time and
 * either replaces or extends its list. A tab strip and the ViewPager are kept in step through
 * selectTab. Row buttons open an exam screen, or for signature rows open a signing screen.
 * onActivityResult then either uploads the returned signature file or, for any other request code,
 * reloads page 1 of both lists. RetestClickListener writes pendingButton and pendingCoursewareNo,
 * and onActivityResult reads them, so both must be set before the signing screen returns.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.activity.CourseReportActivity;
import com.valnovo.fujinfamily.ccm.activity.TestPageActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.ExamRecord;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.pubModel.activity.SignNameActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserTestFragment extends CcmFragment {

    /**
     * Index 0 is the course list and index 1 the score list; tab clicks and selectTab use the same
     * indexes.
     */
    private View[] pageViews;
    private ViewPager viewPager;
    private TabWidget tabWidget;
    private PullToRefreshListView courseList;
    private PullToRefreshListView scoreList;
    /**
     * Sent as "limit" with every query and passed to refreshPage, so both lists page in steps of
     * this size.
     */
    private int pageSize = 10;
    /**
     * The list behind the current CourseAdapter; a page-1 failure replaces it with a new list and
     * adapter.
     */
    List<ExamRecord> courseRecords;
    /**
     * 1-based course page number: pull-up increments it, pull-down and a reload reset it to 1, and
     * a failed later page steps it back.
     */
    int coursePage = 1;
    private List<ExamRecord> scoreRecords;
    private int scorePage = 1;
    /**
     * The row button last clicked; it is disabled when a signature upload starts.
     */
    private TextView pendingButton;
    private FragmentActivity activity;
    /**
     * An empty string means no signature is waiting; a signature row's click sets it and a
     * returned file clears it.
     */
    private String pendingCoursewareNo = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Both loads run here, after onCreateView has set activity and created the lists and
        // adapters that the callbacks fill.
        super.onActivityCreated(savedInstanceState);

        loadTestScores();
        loadTestCourses();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1235, the code the signing screen is started
        // with, takes the upload path.
        if (resultCode == Activity.RESULT_OK && requestCode == 1235) {
            File data1 = (File) data.getSerializableExtra("SignNameFile");
            if (data1 == null) {
                // When no file came back the signing screen is opened again with the same code, so
                // the user is asked until a file returns.
                Intent intent = new Intent(getContext(), SignNameActivity.class);
                startActivityForResult(intent, 1235);
            } else {
                // The upload needs a courseware number, so without one the file is dropped.
                if (!pendingCoursewareNo.equals("")) {
                    String noticeTitle = getActivity().getString(R.string.signAutographExam);
                    String httpToken = CommonHttpUtil.getToken(getActivity());
                    Map<String, Object> jsonParams = new HashMap<>();
                    jsonParams.put("coursewareNo", pendingCoursewareNo);
                    // Disabling the clicked row button stops a second start while the upload is
                    // running; the upload gets a callback built on this fragment.
                    pendingButton.setEnabled(false);
                    FileUploadUtil.startUpload(getActivity(), new UploadRequest(noticeTitle,
                            data1, jsonParams, "fileInfo", httpToken, new ReloadCallback2(this)));
                }
            }
            // The pending number is cleared once a signature file comes back, whether or not an
            // upload began.
            if (data1 != null)
                pendingCoursewareNo = "";
        } else if (requestCode != 1235) {
            // Any other request code, including 1 used by the exam screens, resets both page
            // counters and reloads page 1 of both lists, whatever the result code. A cancelled
            // signing result (code 1235, not OK) matches neither branch and does nothing.
            if (courseRecords != null)
                courseRecords.clear();
            coursePage = 1;
            scorePage = 1;
            loadTestCourses();
            loadTestScores();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        // The layout supplies only the tab strip and the pager; the two lists are built in code
        // below.
        View view = inflater.inflate(R.layout.fragment_test_user, container, false);
        tabWidget = view.findViewById(R.id.tab_test);
        viewPager = view.findViewById(R.id.test_view_pager);
        // Mode.BOTH enables both gestures: pull-down reloads page 1 and pull-up loads the next
        // page.
        courseList = new PullToRefreshListView(getActivity(), PullToRefreshBase.Mode.BOTH, PullToRefreshBase.AnimationStyle.NONE);
        scoreList = new PullToRefreshListView(getActivity(), PullToRefreshBase.Mode.BOTH, PullToRefreshBase.AnimationStyle.NONE);
        courseList.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        scoreList.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        // Each list shows its empty view when its adapter has no rows.
        TextView testCourseEmptyView = new TextView(getActivity());
        testCourseEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        testCourseEmptyView.setTextSize(20);
        testCourseEmptyView.setText("暫無考試課程");
        testCourseEmptyView.setGravity(Gravity.CENTER);
        testCourseEmptyView.setBackgroundColor(getResources().getColor(android.R.color.white));

        TextView testScoreEmptyView = new TextView(getActivity());
        testScoreEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        testScoreEmptyView.setTextSize(20);
        testScoreEmptyView.setText("暫無考試成績");
        testScoreEmptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
        testScoreEmptyView.setGravity(Gravity.CENTER);

        scoreList.setEmptyView(testScoreEmptyView);
        scoreList.setGifView(R.drawable.ccm_pulltorefresh_gif);
        scoreList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_png));
        courseList.setEmptyView(testCourseEmptyView);
        courseList.setGifView(R.drawable.ccm_pulltorefresh_gif);
        courseList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_png));

        pageViews = new View[]{courseList, scoreList};

        // The pager shows the two lists directly, in the order of pageViews.
        viewPager.setAdapter(new MyPagerAdapter(pageViews));
        //添加页卡切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to a page updates the tab highlight to match.
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        courseList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before loading, so the request asks for the next page; a
                // failure lowers it again.
                ++coursePage;
                loadTestCourses();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the success callback clear the old rows before adding.
                coursePage = 1;
                loadTestCourses();
            }
        });
        scoreList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ++scorePage;
                loadTestScores();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                scorePage = 1;
                loadTestScores();
            }
        });

        // Tab child i opens page i, so the tab children must be in the same order as pageViews.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            final int tab = i;
            tabWidget.getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(tab, true);
                    // selectTab is also called directly, so the highlight updates even when the
                    // pager reports no page change.
                    selectTab(tab);
                }
            });
        }

        // The lists exist before the loads from onActivityCreated, whose callbacks add to them.
        courseRecords = new ArrayList<>();
        courseList.setAdapter(new CourseAdapter(getActivity(), courseRecords));
        scoreRecords = new ArrayList<>();
        scoreList.setAdapter(new ScoreAdapter(getActivity(), scoreRecords));

        // Highlights tab 0 to match the pager's starting page.
        selectTab(0);

        return view;
    }

    /**
     * Builds a GET request for one page of courses using coursePage, pageSize and the stored
     * token, then runs it with a callback that updates courseList. It reads the activity field, so
     * it must not run before onCreateView.
     */
    public void loadTestCourses() {

        Context context = activity.getApplicationContext();
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(context);
        builder.useGet();
        builder.setUrlFromResource(R.string.queryTestCourse);
        builder.addParam("page", coursePage);
        builder.addParam("limit", pageSize);
        builder.addToken(CommonHttpUtil.getToken(context));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {

            @Override
            public void failed(String failedInfo, JSONObject body, HttpJsonAsyncOptions options) {
                courseList.onRefreshComplete();
                // A failure on a later page steps the page back and keeps the rows shown.
                if (coursePage > 1) {
                    --coursePage;
                    return;
                }
                // A failure on page 1 swaps in a new empty list and adapter. Later successes fill
                // this new list, because courseRecords now points to it.
                courseRecords = new ArrayList<>();
                courseList.setAdapter(new CourseAdapter(activity, courseRecords));
            }

            @Override
            public void success(JSONObject body, HttpJsonAsyncOptions options) {
                courseList.onRefreshComplete();
                // The "course" array is turned back into JSON text and parsed into ExamRecord
                // objects. Page 1 clears the old rows first, and later pages append; for example,
                // a second page of 10 after a first of 10 leaves 20 rows.
                List<ExamRecord> array = JSON.parseArray(JSON.toJSONString(body.getJSONArray("course")), ExamRecord.class);
                int total = body.getIntValue("total");
                if (coursePage == 1)
                    courseRecords.clear();
                courseRecords.addAll(array);
                // The list view wraps the adapter in a HeaderViewListAdapter, so the inner
                // CourseAdapter is unwrapped to notify it of the new rows.
                BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) courseList.getRefreshableView().getAdapter()).getWrappedAdapter();
                adapter.notifyDataSetChanged();
                // refreshPage receives the server total, the number of rows now held, the current
                // page and the page size.
                courseList.refreshPage(courseRecords, total, courseRecords.size(), coursePage, pageSize);
            }
        });
        builder.execute();

    }

    /**
     * Same flow as loadTestCourses for the score list, using scorePage and the "score" array.
     */
    public void loadTestScores() {

        Context context = activity.getApplicationContext();
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(context);
        builder.useGet();
        builder.setUrlFromResource(R.string.queryTestScore);
        builder.addParam("page", scorePage);
        builder.addParam("limit", pageSize);
        builder.addToken(CommonHttpUtil.getToken(context));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void failed(String failedInfo, JSONObject body, HttpJsonAsyncOptions options) {
                scoreList.onRefreshComplete();
                // As with courses, a failed later page steps the counter back and keeps the rows,
                // while a failed page 1 installs an empty list and adapter.
                if (scorePage > 1) {
                    --scorePage;
                    return;
                }
                scoreRecords = new ArrayList<>();
                scoreList.setAdapter(new ScoreAdapter(activity, scoreRecords));
            }

            @Override
            public void success(JSONObject body, HttpJsonAsyncOptions options) {
                scoreList.onRefreshComplete();
                List<ExamRecord> array = JSON.parseArray(JSON.toJSONString(body.getJSONArray("score")), ExamRecord.class);
                int total = body.getIntValue("total");
                // Page 1 replaces the rows and later pages append.
                if (scorePage == 1)
                    scoreRecords.clear();
                scoreRecords.addAll(array);
                // Unwraps the header adapter to reach the ScoreAdapter, as for courses.
                BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) scoreList.getRefreshableView().getAdapter()).getWrappedAdapter();
                adapter.notifyDataSetChanged();
                scoreList.refreshPage(scoreRecords, total, scoreRecords.size(), scorePage, pageSize);
            }
        });
        builder.execute();

    }

    /**
     * Finds the two tab labels by their "test" and "result" tags. Position 1 gives the "test"
     * label white text on a blue background and the "result" label theme text on white. Any other
     * position gives the reverse.
     */
    public void selectTab(int position) {
        TextView testTextView = tabWidget.findViewWithTag("test");
        TextView resultTextView = tabWidget.findViewWithTag("result");
        if (1 == position) {
            testTextView.setTextColor(getResources().getColor(R.color.white));
            testTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tab_child1_blue));
            resultTextView.setTextColor(getResources().getColor(R.color.normal_theme));
            resultTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tab_child2_white));
        } else {
            testTextView.setTextColor(getResources().getColor(R.color.normal_theme));
            testTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tab_child1_white));
            resultTextView.setTextColor(getResources().getColor(R.color.white));
            resultTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tab_child2_blue));
        }

    }

    /**
     * Serves the same fixed set of views as pages, and each page's key object is its view.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private View[] pages;// ListView

        public MyPagerAdapter(View[] pageViews) {
            this.pages = pageViews;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added each time, so destroyItem must remove it first or
            // adding it again would fail.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages[position]);
            super.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Keys are the views themselves, so an identity check matches them.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default implementation reports positions as unchanged, so notifyDataSetChanged
            // does not rebuild the pages.
            return super.getItemPosition(object);
        }
    }

    /**
     * Binds one course row: name, study date, test type label, score and an exam button.
     */
    public class CourseAdapter extends ArrayAdapter<ExamRecord> {

        public CourseAdapter(Context context, List<ExamRecord> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused and only a new one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_test_course, parent, false);
            }

            ViewHolder viewHolder = ViewHolder.get(convertView);
            // A new formatter is made for each row and formats the date as year, month and day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            ExamRecord examRecord = getItem(position);

            String test_courseware_name = examRecord.getCoursewareName();

            Date courseware_study_time = examRecord.getStuTime();
            String type = examRecord.getTestType();
            String stuScore = examRecord.getStuScore();

            TextView testCoursewareNameTV = viewHolder.getView(R.id.test_courseware_name);
            TextView coursewareStudyTimeTV = viewHolder.getView(R.id.courseware_study_time);
            TextView testTypeTV = viewHolder.getView(R.id.test_type);
            TextView btnTest = viewHolder.getView(R.id.test_btn);
            TextView scoreTV = viewHolder.getView(R.id.xuefen);

            // Only isSubmit "N" gets the resume label; "Y", null and anything else get the start
            // label.
            if ("N".equals(examRecord.getIsSubmit())) {
                btnTest.setText("繼續考試");
            } else {
                btnTest.setText("開始考試");
            }

            String test_type = "";
            // Type "1" and "3" get their own labels; every other value, including null, gets the
            // third label.
            if ("1".equals(type)) {
                test_type = "試卷考試";
            } else if ("3".equals(type)) {
                test_type = "簽名確認";
            } else {
                test_type = "心得考試";
            }

            // Remaining attempts: a null allowed count counts as 1, and a null test count means
            // all allowed attempts remain. Otherwise a submitted exam leaves allowed minus taken,
            // and an unsubmitted one adds 1 back for the open attempt. With 3 allowed and 2 taken,
            // "Y" gives 1 and "N" gives 2.
            Integer allowtime = examRecord.getAllowRepeatTime();
            if (allowtime == null) {
                allowtime = 1;
            }
            Integer shentime = examRecord.getTestTime();
            if (shentime == null) {
                shentime = allowtime;
            } else {
                if ("Y".equals(examRecord.getIsSubmit())) {
                    shentime = allowtime - shentime;
                } else {
                    shentime = allowtime - shentime + 1;
                }
            }

            // Any remaining attempt enables the button; 0 or fewer disables it and shows the
            // pressed style.
            if (shentime > 0) {
                btnTest.setEnabled(true);
                btnTest.setBackgroundResource(R.drawable.shape_button_default);
            } else {
                btnTest.setEnabled(false);
                btnTest.setBackgroundResource(R.drawable.shape_button_pressed);
            }

            testCoursewareNameTV.setText(test_courseware_name);
            // A null score shows as empty text and ".5" is shown as "0.5".
            scoreTV.setText(stuScore == null ? "" : stuScore.equals(".5") ? "0.5" : stuScore);
            coursewareStudyTimeTV.setText(courseware_study_time != null ? dateFormat.format(courseware_study_time) : "");
            testTypeTV.setText(test_type);

            // A new listener is set on every bind so a recycled button acts on this row's record.
            btnTest.setOnClickListener(new RetestClickListener(examRecord, btnTest));

            return convertView;
        }
    }

    /**
     * Binds one score row: pass and total marks, score, status, result, date and a retest button,
     * plus a tap target that opens the score detail.
     */
    public class ScoreAdapter extends ArrayAdapter<ExamRecord> {

        public ScoreAdapter(Context context, List<ExamRecord> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any exception while binding shows a short toast through MainActivity.instance and
            // returns the row as far as it was filled.
            try {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_test_score, parent, false);
                }

                ViewHolder viewHolder = ViewHolder.get(convertView);
                ExamRecord examRecord = getItem(position);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

                String courseware_name = examRecord.getCoursewareName();
                String stuScore = examRecord.getStuScore();
                Integer passScore = examRecord.getPassScore();
                Float totalScore = examRecord.getTotalScore();
                String testType = examRecord.getTestType();
                LinearLayout resultLayout = viewHolder.getView(R.id.result_layout);
                TextView testCoursewareNameTV = viewHolder.getView(R.id.test_courseware_name);
                TextView coursewareStudyTimeTV = viewHolder.getView(R.id.courseware_study_time);
                TextView testTypeTV = viewHolder.getView(R.id.test_type);
                TextView btnTest = viewHolder.getView(R.id.retest_btn);
                TextView statusTV = viewHolder.getView(R.id.test_tatus);
                TextView resultTV = viewHolder.getView(R.id.test_result);
                TextView xuefenTV = viewHolder.getView(R.id.xuefen);
                TextView totalScoreTV = viewHolder.getView(R.id.totalScore);
                TextView passScoreTV = viewHolder.getView(R.id.passScore);
                resultLayout.setOnClickListener(new ScoreDetailListener(examRecord, resultLayout));
                btnTest.setOnClickListener(new RetestClickListener(examRecord, btnTest));
                passScoreTV.setText("" + passScore);//合格分数
                // A null total score shows as "100".
                totalScoreTV.setText("" + (totalScore != null ? totalScore : "100"));//总分
                xuefenTV.setText(stuScore == null ? "" : stuScore.equals(".5") ? "0.5" : stuScore);//学分

                testCoursewareNameTV.setText(courseware_name);
                String test_type = "";
                String status = "";
                String result = "";

                // For type "1" the test score is compared with the pass score. A score below the
                // pass mark gets the fail status, and an equal or higher one gets the pass status.
                // With a pass mark of 60, 59 fails and 60 passes. A null in either value throws
                // and goes to the catch.
                if ("1".equals(testType)) {
                    test_type = "試卷考試";
                    if (passScore > examRecord.getTestScore())
                        status = "不合格";
                    else
                        status = "合格";
                    result = examRecord.getTestScore().toString() + "分";
                } else if ("3".equals(testType)) {
                    test_type = "簽名確認";
                    // Signature rows disable the retest button here and again in the check below.
                    btnTest.setEnabled(false);
                } else {
                    test_type = "心得考試";
                    // The status string must be a number; 2, 3 and 4 get labels, other numbers
                    // leave status empty, and a non-number throws into the catch.
                    switch (Integer.parseInt(examRecord.getStatus())) {
                        case 2:
                            status = "不合格";
                            break;
                        case 3:
                            status = "合格";
                            break;
                        case 4:
                            status = "審核中";
                            break;
                    }

                    // Test scores 0, 1 and 2 map to grade labels; other values leave result empty.
                    switch (examRecord.getTestScore()) {
                        case 0:
                            result = "差";
                            break;
                        case 1:
                            result = "良";
                            break;
                        case 2:
                            result = "優";
                            break;


                    }
                }

                // Score rows show the record's creation date, while course rows show its study
                // time.
                Date courseware_study_time = examRecord.getCreateDate();

                coursewareStudyTimeTV.setText(courseware_study_time != null ? dateFormat.format(courseware_study_time) : "");
                testTypeTV.setText(test_type);
                statusTV.setText(status);
                resultTV.setText(result != null ? result : "");

                // Same remaining-attempt rule as in CourseAdapter, for example 2 allowed, 2 taken
                // and submitted leaves 0.
                Integer allowtime = examRecord.getAllowRepeatTime();
                if (allowtime == null) {
                    allowtime = 1;
                }
                Integer shentime = examRecord.getTestTime();

                if (shentime == null) {
                    shentime = allowtime.intValue();
                } else {
                    if ("Y".equals(examRecord.getIsSubmit())) {
                        shentime = allowtime - shentime;
                    } else {
                        shentime = allowtime - shentime + 1;
                    }
                }

                // The label follows isSubmit "Y" or "N"; any other value leaves the text the view
                // already had.
                if ("Y".equals(examRecord.getIsSubmit())) {
                    btnTest.setText("重考");
                } else if ("N".equals(examRecord.getIsSubmit())) {
                    btnTest.setText("繼續");
                }
                // Fewer than one remaining attempt, or a signature row, disables the button.
                if (shentime < 1 || "3".equals(testType)) {
                    btnTest.setEnabled(false);
                    btnTest.setBackgroundResource(R.drawable.shape_button_pressed);
                } else {
                    btnTest.setEnabled(true);
                    btnTest.setBackgroundResource(R.drawable.shape_button_default);
                }

            } catch (Exception e) {
                Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
            }
            return convertView;
        }
    }

    /**
     * Opens the score detail page in a WebPageActivity, but only for type "1" records.
     */
    class ScoreDetailListener implements View.OnClickListener {

        private ExamRecord record;

        public ScoreDetailListener(ExamRecord record, View resultLayout) {
            super();
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            if ("1".equals(record.getTestType())) {

                Intent intent = new Intent (getActivity (), WebPageActivity.class);
                // The URL is the base from Urls.base plus a fixed path, with the record's
                // courseware number as a query value.
                intent.putExtra ("url", Urls.base.getValue () + "main/training_rewardsPunishes/scoreDetail.jsp?coursewareNo=" + record.getCoursewareNo ());
                startActivity (intent);
            }
        }
    }


    /**
     * Handles a row's exam button: it opens an exam screen for normal tests or the signing screen
     * for signature rows.
     */
    class RetestClickListener implements View.OnClickListener {

        private ExamRecord record;

        public RetestClickListener(ExamRecord record, View retestBtn) {
            super();
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            String testType = record.getTestType();
            // The clicked view is stored for every type, but only the signature upload in
            // onActivityResult uses it.
            pendingButton = (TextView) v;

            if (!"3".equals(testType)) {
                // Recomputes remaining attempts with the same rule as the adapters and passes both
                // counts as extras to the exam screen.
                Integer allowtime = record.getAllowRepeatTime();
                System.out.println("允許考試次數" + allowtime);
                if (allowtime == null) {
                    allowtime = 1;
                }
                Integer shentime = record.getTestTime();
                if (shentime == null) {
                    shentime = allowtime;
                } else {
                    if ("Y".equals(record.getIsSubmit())) {
                        shentime = allowtime - shentime;
                    } else {
                        shentime = allowtime - shentime + 1;
                    }
                }

                // Type "1" opens TestPageActivity and every other non-signature type opens
                // CourseReportActivity. Both use request code 1, so their return reloads both
                // lists.
                Class<?> targetActivity = "1".equals(record.getTestType()) ? TestPageActivity.class : CourseReportActivity.class;
                Intent intent = new Intent(activity, targetActivity);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment.coursewareName", record.getCoursewareName());
                // Appending an empty string sends the courseware number as a String extra.
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment.coursewareNo", record.getCoursewareNo() + "");
                intent.putExtra("isSubmit", record.getIsSubmit());
                intent.putExtra("allowtime", allowtime);
                intent.putExtra("shentime", shentime.intValue());
                startActivityForResult(intent, 1);
            } else if ("3".equals(testType)) {
                // Records which courseware the signature belongs to before opening the signing
                // screen with code 1235.
                pendingCoursewareNo = record.getCoursewareNo ();
                Intent intent = new Intent (getActivity (), SignNameActivity.class);
                startActivityForResult (intent, 1235);
            }

        }

    }


}
