/*
 * Runs a timed exam screen. On creation it reads course details from the intent, chooses resume or
 * fresh mode from the isSubmit flag, and sends a GET request for either the saved test or the
 * blank paper. Pressing start shows a ViewPager with one TestPageFragment per question and starts
 * a background countdown thread. That thread posts ticks, a ten-minute warning and a time-up
 * message to timerHandler on the UI thread. Answers live in the shared BeanStore singleton's
 * QusAns list; saving posts them through saveTest in fresh mode or updateTest in resume mode, and
 * submitTest posts the final paper only once saveCompleted is true.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.TestPageFragment;
import com.valnovo.fujinfamily.ccm.bean.BeanStore;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.bean.QsBsHead;
import com.valnovo.fujinfamily.ccm.bean.QusAns;
import com.valnovo.fujinfamily.ccm.bean.TestBody;
import com.valnovo.fujinfamily.ccm.bean.TestHead;
import com.valnovo.fujinfamily.ccm.bean.TestPaperHead1;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

//考試頁面
public class TestPageActivity extends AppCompatActivity implements TestPageFragment.PageNavigator {

    private ProgressBar progressBar;
    private TextView stepView;
    private ViewPager viewPager;
    /**
     * Question heads taken from BeanStore. This stays null until loadTestPaper runs, and the start
     * button uses that to tell "still loading" apart from "no questions".
     */
    private List<QsBsHead> questionHeads;
    private BeanStore beanStore;
    private TestPaperHead1 paperHead;
    /**
     * Set only after a save or update succeeds. submitTest uses it to decide between posting the
     * final paper directly and saving first; once it is true, onKeyDown lets the back key exit
     * without the prompt.
     */
    private boolean saveCompleted;
    /**
     * Whole minutes left on the clock, boxed. The countdown thread decrements it each time a new
     * minute begins, and timerHandler reads it when formatting each tick as "minutes:seconds".
     */
    private Long remainingMinutes;
    private TextView restTimeView;
    private Button saveButton;
    private String courseNo;
    private Button testSubmitButton;
    private TextView testLengthView;
    private TextView passScoreView;
    private TextView totalScoreView;
    private TextView headTitleView;
    /**
     * The test record that submitTest sends. saveTest replaces it from the server reply and
     * updateTest takes it from BeanStore. loadTestPaper reads its rest time when resuming, so it
     * must be non-null there.
     */
    TestHead testHead;
    List<TestBody> testBodies;
    /**
     * True when the screen was opened for an unsubmitted saved test (isSubmit "N"). Every save
     * path then calls updateTest instead of saveTest, and each fragment receives the value as its
     * "continue" argument.
     */
    private boolean resumeMode;
    private View separatorView;
    /**
     * Set when the start button actually shows questions. The back view, the back key and the home
     * item only go through the exit prompt after this.
     */
    private boolean testStarted;
    /**
     * Written on the UI thread in onDestroy and polled by the countdown thread after every
     * one-second sleep. It is volatile so that thread sees the change; timerHandler also drops any
     * message still queued once it is set.
     */
    private volatile boolean timerStopped;
    /**
     * Leftover seconds of the current minute, nonzero only when resuming from a saved "mm:ss" rest
     * time. The countdown uses them up in its first pass and then resets this to 0.
     */
    private int remainingSeconds;
    private String courseName;
    private String submitFlag;
    private int allowedAttempts;
    private int remainingAttempts;
    /**
     * Set to this activity in onCreate; the dialogs and submitTest use it as their context.
     */
    Context context;
    /**
     * Source of the title, total score and pass score labels filled by refreshHeader; it must be
     * set before that method runs.
     */
    TestPaperHead1 paperInfo;


    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always count as more than 3000 ms ago.
     */
    private long lastBackPressTime = 0;

    /**
     * Shows the exit dialog or the time-up dialog, depending on the title. "溫馨提示" is the exit
     * path: if any answer is blank it offers only save or cancel; if all are answered it offers
     * submit or save without submitting. Any other title is treated as time-up and offers only
     * submit. Save branches pick updateTest or saveTest by resumeMode. Passing "提交" makes the save
     * callback continue into submitTest, while null makes it finish the activity.
     */
    public void showPrompt(String title) {
        if (title.equals("溫馨提示")) {//退出考試
            // Returns after the first blank answer, so only one dialog appears even when several
            // questions are empty. An empty answer list skips the loop and goes straight to the
            // submit dialog.
            for (QusAns qusAns : BeanStore.getBeanStore().getsQusAns()) {
                if (qusAns.getValue() == null || qusAns.getValue().equals("")) {
                    //有空白
                    CustomAlertDialog.Builder builder = CustomAlertDialog.create(context, title, "  沒有保存，請選擇保存后暫時退出,取消返回繼續考試");
                    builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (resumeMode) {
                                updateTest(null);
                            } else {
                                saveTest(null);
                            }
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.build().show();
                    return;
                }
            }
            CustomAlertDialog.Builder builder = CustomAlertDialog.create(context, title, "  試卷已作答完畢，是否提交試卷?");
            builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (resumeMode) {
                        updateTest("提交");//修改
                    } else {
                        saveTest("提交");//保存
                    }
                }
            });
            builder.setNegativeButton("不提交", new  DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (resumeMode) {
                          updateTest(null);
                   } else {
                             saveTest(null);
                   }
                }

            });
            builder.build().show();
        } else {//考試時間到
            // Any exception from building or showing the time-up dialog is swallowed without
            // feedback.
            try {
                CustomAlertDialog.Builder builder = CustomAlertDialog.create(context, "時間到", "  請選擇保存后暫時退出,提交完成考試");
                builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//提交
                        // If nothing has been saved yet, submitTest saves first before posting.
                        submitTest();
                    }
                });
                builder.build().show();
            } catch (Exception e) {


            }
        }
    }

    /**
     * Returns 0 before the question list is loaded, so the progress text and the bar maximum can
     * be computed at any time.
     */
    public int getQuestionCount() {
        return questionHeads == null ? 0 : questionHeads.size();
    }

    /**
     * Posts the current answers as a new saved test. The body is JSON with "qsbs" (question heads)
     * and "qusAns" (answers); each is serialised by Gson with the date format and re-parsed by
     * fastjson. On success it marks the save complete and keeps the first returned test head and
     * its bodies for submitTest. It then submits if the flag is "提交" and finishes otherwise.
     */
    public void saveTest(final String callbackFlag) {
        // 保存測試
   System.out.println("-----"+BeanStore.getBeanStore().getsQusAns()+"長度"+BeanStore.getBeanStore().getsQusAns().size());
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
       com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("qsbs", JSON.parseArray(gson.toJsonTree(BeanStore.getBeanStore().getBshead()).getAsJsonArray().toString()));
        jsonObject.put("qusAns", JSON.parseArray(gson.toJsonTree(BeanStore.getBeanStore().getsQusAns()).getAsJsonArray().toString()));

        final HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(this);
        builder.usePost();
        builder.setUrlFromResource(R.string.saveTest);
        builder.addParam("coursewareNo", courseNo);
        // Sends the clock exactly as displayed, for example "25:07". loadTestPaper later splits
        // this on ':' when resuming.
        builder.addParam("restTime", this.restTimeView.getText().toString());
        builder.setJsonData(jsonObject.toJSONString());
        builder.addToken(CommonHttpUtil.getToken(this));
        builder.showProgressWithMessage("保存中");
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void failed(String reason, JSONObject result, HttpJsonAsyncOptions option) {
            	System.out.println("----保存失敗---------" + result);
                Toast.makeText(TestPageActivity.this, "保存失敗，請重試", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject result, HttpJsonAsyncOptions option) {
                // Set before anything else so that the submitTest call below takes its direct-post
                // branch instead of coming back into saveTest.
                setSaveCompleted(true);
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                JSONArray headsTest = result.getJSONArray("testHeads");
                if (headsTest != null) {
                    // Only the first element of "testHeads" is used, and its nested "bodys" array
                    // becomes testBodies. The round trip through toJSONString turns the fastjson
                    // objects into typed beans.
                    JSONObject jsonObject = (JSONObject) headsTest.get(0);
                    if (jsonObject != null) {
                        testHead = JSON.parseObject(JSON.toJSONString(jsonObject), TestHead.class);
                        JSONArray bodyJson = jsonObject.getJSONArray("bodys");
                        if (bodyJson != null) {
                            testBodies = JSON.parseArray(JSON.toJSONString(bodyJson), TestBody.class);
                        }
                    }
                }
                // Only the exact string "提交" triggers submission; any other value, including null,
                // ends the activity.
                if (callbackFlag != null && callbackFlag.equals("提交")) {
                    submitTest();
                } else {
                    finish();
                }
            }
        });
        builder.execute();
    }


    public void setSaveCompleted(boolean test) {
        this.saveCompleted = test;
    }


    /**
     * Fills screen state from the BeanStore singleton and builds the pager. A non-null argument
     * means resume: minutes and seconds come from testHead's "mm:ss" rest time, so "12:05" gives
     * 12 and 5. A null rest time falls back to 30:00 with a toast. Otherwise the full paper length
     * is used as minutes, and remainingSeconds keeps its current value.
     */
    public void loadTestPaper(final String checkNullValue) {
        beanStore = BeanStore.getBeanStore();
        questionHeads = beanStore.getBshead();
        paperHead = beanStore.getsTestPagerHead();
        if (checkNullValue != null) {
            String restTime = testHead.getRestTime();
            if (restTime != null) {
                String[] takeSplit = restTime.split(":");
                remainingMinutes= Long.parseLong(takeSplit[0]);
                remainingSeconds = Integer.parseInt(takeSplit[1].trim());
            }else {
                remainingMinutes=30L;
                remainingSeconds = 0;
                Toast.makeText(this,"時間有誤",Toast.LENGTH_SHORT).show();
            }
        } else {
            remainingMinutes = paperHead.getTestLength();
        }
        // The answer list is cleared and refilled in place rather than replaced. This keeps the
        // single instance that the rest of this class reads through getsQusAns.
        BeanStore.getBeanStore().getsQusAns().clear();
        List<QusAns> qusAnsList = BeanStore.getBeanStore().getsQusAns();
        // Creates one QusAns per question, in question order, keyed by the question head id. The
        // submit button and the exit prompt treat a null or empty value as unanswered.
        for (QsBsHead item : questionHeads) {//生成答案類
            QusAns qusAn = new QusAns();
            qusAn.setId(item.getQsBsHeadId());
            // Earlier answers are restored only when resuming and BeanStore holds saved test
            // bodies. A blank saved answer leaves the value null, so it still counts as
            // unanswered.
            if (checkNullValue != null && BeanStore.getBeanStore().getTbodys() != null && BeanStore.getBeanStore().getTbodys().size() > 0) {//如果是從[繼續考試]進來的，需要恢復之前的答案內容
                TestBody takeBody = BeanStore.getBeanStore().getTestBodyByid(item.getQsBsHeadId());
                if (takeBody.getTestAns() != null && !"".equals(takeBody.getTestAns())) {
                    qusAn.setValue(takeBody.getTestAns());
                }
            }
            qusAnsList.add(qusAn);
            // Question types "1" and "2" each get their own per-item score; every other type,
            // including null, uses the score for "3".
            String sType = item.getQsType();
            if ("1".equals(sType)) {
                qusAn.setScore(BeanStore.getBeanStore().getItemscore("1"));
            } else if ("2".equals(sType)) {
                qusAn.setScore(BeanStore.getBeanStore().getItemscore("2"));
            } else {
                qusAn.setScore(BeanStore.getBeanStore().getItemscore("3"));
            }
        }
        // FragmentStatePagerAdapter creates each question's fragment lazily and may destroy and
        // recreate it later. For that reason each fragment gets only its question id, position and
        // resume flag through its argument bundle.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return questionHeads.size();
            }

            @Override
            public Fragment getItem(int position) {
                Long qsBsHeadId = questionHeads.get(position).getQsBsHeadId();
                System.out.println("id: " + qsBsHeadId);
                Fragment fragment = new TestPageFragment();
                boolean resume = resumeMode;
                Bundle bundle = new Bundle();
                bundle.putLong("CCM_QS_BS_HEAD", qsBsHeadId);
                bundle.putInt("TestPageFragment.position", position);
                bundle.putBoolean("continue", resume);
                fragment.setArguments(bundle);
                return fragment;
            }
        });
        // The listener touches progressBar and stepView, which are assigned when the start button
        // puts the pager on screen.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 shows progress 1 and the text "1/N".
                progressBar.setProgress(position + 1);
                stepView.setText(new StringBuilder().append(position + 1).append("/").append(getQuestionCount()).toString());//進度條上顯示
            }
        });
    }

    /**
     * Fills the header labels from paperInfo. With a non-null argument it shows the resumed
     * remaining time with zero-padded seconds, so 12 minutes and 5 seconds shows "12:05".
     * Otherwise the paper's full length is shown as "length:00".
     */
    public void refreshHeader(String checkNullValue) {
        //重新整理試卷頭
        headTitleView.setText(paperInfo.getPaperName());
        totalScoreView.setText(new StringBuilder("總分：").append(
                paperInfo.getTotalScore()).toString());//查看總分
        passScoreView.setText(new StringBuilder("合格分： ").append(
                paperInfo.getPassScore()).toString());//查看及格分
        if (checkNullValue != null) {
            //繼續考試
            if (remainingSeconds / 10 == 0) {//當秒數只有0-9時，在秒數前面加0
                testLengthView.setText(new StringBuilder("剩餘時長： ").append(remainingMinutes)
                        .append(":0").append(remainingSeconds).toString());//查看剩餘時長
            } else {
                testLengthView.setText(new StringBuilder("剩餘時長： ").append(remainingMinutes)
                        .append(":").append(remainingSeconds).toString());//查看剩餘時長
            }
        } else {
            testLengthView.setText(new StringBuilder("剩餘時間： ").append(
                    paperInfo.getTestLength()).append(":00").toString());//查看時長
        }
    }

    /**
     * Sends the final paper only after a successful save or update, because it posts testHead and
     * testBodies, which those calls fill. If nothing has been saved yet, it calls save or update
     * with "提交"; that call's success callback sets saveCompleted and calls back here. A first
     * submit therefore takes two round trips. On success the activity finishes; on failure a toast
     * is shown through MainActivity.instance and the user can submit again.
     */
    public void submitTest() {
        if (saveCompleted) {
            final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("qsbs", JSON.parseArray(gson.toJsonTree(BeanStore.getBeanStore().getBshead()).getAsJsonArray().toString()));
            jsonObject.put("testHead", JSON.parse(gson.toJsonTree(testHead).getAsJsonObject().toString()));
            jsonObject.put("testBodys", JSON.parseArray(gson.toJsonTree(testBodies).getAsJsonArray().toString()));
            String token = CommonHttpUtil.getToken(context);
            String url = context.getString(R.string.submitTest);
            HashMap<String,Object> params = new HashMap<> ();
            params.put("coursewareNo", courseNo);
            HttpJsonAsyncTask.create2(
                    context,
                    new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                            url,
                            params,
                            jsonObject.toJSONString(),
                            token,
                            new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                @Override
                                public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
                                    if (success) {
                                        finish();
                                    } else {
                                        Toast.makeText(MainActivity.instance, "提交失败，请重新提交！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
            );

        } else {
            if (resumeMode) {
                updateTest("提交");//修改
            } else {
                saveTest("提交");//保存
            }
        }
    }


    /**
     * Static helper that shows a "注意時間" popup beside the countdown label. It builds a horizontal
     * layout holding the warning and an underlined dismiss text, whose click listener receives the
     * popup. It reads restTimeView, which the start button assigns before the countdown that
     * triggers this begins.
     */
    static void showTimeWarning(TestPageActivity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(R.drawable.chat_recive);//設置背景
        TextView warningText = new TextView(activity);
        warningText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        warningText.setText("注意時間");
        warningText.setTextColor(0xffffffff);
        TextView dismissText = new TextView(activity);
        dismissText.setText(Html.fromHtml("<u>我知道了</u>"));
        // 设置内边距
        linearLayout.setPadding(50, 20, 50, 0);
        //把textview放在layout裡
        linearLayout.addView(warningText);
        linearLayout.addView(dismissText);
        //要顯示的組件，寬，高
        PopupWindow pop = new PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, 70);
        dismissText.setOnClickListener(new PopupDismissListener(activity, pop));
        // 设置动画
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // getLocationOnScreen fills location with the label's x and y in screen pixels. The
        // popup's x is computed past the label's right edge plus 12, and its y is 10 pixels above
        // the label's top.
        int[] location = new int[2];
        activity.restTimeView.getLocationOnScreen(location);
        // A failure to show the popup is reported with a toast instead of escaping the tick
        // handler.
        try {
            pop.showAtLocation(activity.restTimeView, Gravity.NO_GRAVITY, location[0] + activity.restTimeView.getWidth() + pop.getWidth() + 12, location[1] - 10);
        } catch (Exception e) {
            Toast.makeText(activity, "彈出提醒時間異常", Toast.LENGTH_SHORT).show();
        }
    }

     /**
      * Writes the answers into an existing test record when resuming. It takes the head from
      * BeanStore, stamps it with the displayed rest time, copies each answer's value into the test
      * body with the same id, and posts head plus bodies. Unlike saveTest it sends no
      * course-number parameter and keeps the local head and bodies instead of reading them from
      * the reply. On success any non-null flag leads into submitTest, while null finishes.
      */
     public void updateTest(final String callbackFlag) {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject jsonObject = new JSONObject();
        testHead=BeanStore.getBeanStore().getThead();
        testHead.setRestTime(this.restTimeView.getText().toString());
        // Each lookup result is written to directly, so every answer id must have a matching test
        // body in BeanStore.
        for (QusAns qusAns : BeanStore.getBeanStore().getsQusAns()) {
            TestBody takeBody = BeanStore.getBeanStore().getTestBodyByid(qusAns.getId());
            takeBody.setTestAns(qusAns.getValue());
        }
        // testBodies now points at the same BeanStore list that was just updated, which is what
        // submitTest sends.
        testBodies=BeanStore.getBeanStore().getTbodys();
        jsonObject.put("testHead", JSON.parse(gson.toJsonTree(testHead).getAsJsonObject().toString()));
        jsonObject.put("testBodys", JSON.parseArray(gson.toJsonTree(testBodies).getAsJsonArray().toString()));
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(this);
        builder.usePost();
        builder.setUrlFromResource(R.string.updateTest);
        builder.setJsonData(jsonObject.toJSONString());
        builder.addToken(CommonHttpUtil.getToken(this));
        builder.showProgressWithMessage("更新中");
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void failed(String reason, JSONObject result, HttpJsonAsyncOptions option) {
                System.out.println("----更新失敗---------" + result);
                Toast.makeText(TestPageActivity.this, "保存失敗，請重試", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject result, HttpJsonAsyncOptions option) {
                setSaveCompleted(true);
                if (callbackFlag != null) {
                    submitTest();
                } else {
                    finish();
                }
            }
        });
        builder.execute();
    }

    //切換試卷
    @Override
    public void navigate(String type) {
        // "up" moves back one page and any other value moves forward. ViewPager clamps the index,
        // so moving past either end stays on the current page.
        int currentItem = viewPager.getCurrentItem();
        if (type.equals("up")) {
            viewPager.setCurrentItem(currentItem - 1);
        } else {
            viewPager.setCurrentItem(currentItem + 1);
        }
    }


    /**
     * Created on the main thread during construction, so this no-argument Handler runs
     * handleMessage there and may touch views. Message 291 carries a padded seconds value for the
     * label, and 292 means time is up. Any other value (the countdown sends 0) shows the
     * ten-minute warning.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops messages that were already queued when the activity was destroyed.
            if (timerStopped) {
                return;
            }
            switch (msg.what) {
                case 291:
                    restTimeView.setText(remainingMinutes + ":" + msg.obj);
                    break;
                case 292:
                    // Any title other than "溫馨提示" takes showPrompt's time-up branch.
                    showPrompt("時間到");
                    break;
                default:
                    showTimeWarning(TestPageActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the course information, chooses resume or fresh mode, and requests the test data.
        // It then wires the back, save, submit and start controls and fills in the rules notice
        // and today's date.
        super.onCreate(savedInstanceState);
       context = this;
        setContentView(R.layout.test_page_fragment);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);//左上角的图标
            actionBar.setDisplayHomeAsUpEnabled(true);//设置主页要作为一个向上的意味着作用
        }
        setTitle("試卷考試");

        // Supports two launch shapes: a "jsonStr" extra carrying the course as JSON, or separate
        // extras. With separate extras both attempt counts default to 1.
        String checkNullValue = getIntent().getStringExtra("jsonStr");
        if (checkNullValue != null) {//重顯課程列表進來
            JSONObject jsonObject = JSON.parseObject(checkNullValue);
            courseName = jsonObject.getString("coursewareName");//課程名稱
            courseNo = jsonObject.getString("coursewareNo");
            submitFlag = jsonObject.getString("isSubmit");
            int allowTimes = jsonObject.getIntValue("allowRepeatTime");//允許補考次數
            allowedAttempts = allowTimes;
            int testTime = jsonObject.getIntValue("testTime");//考試次數
            // A submitted last attempt ("Y") already counts in testTime; otherwise the unsubmitted
            // attempt is given back. For example, allowRepeatTime 3 and testTime 1 give 2
            // remaining when submitted and 3 when not.
            if ("Y".equals(submitFlag)) {
                remainingAttempts = allowTimes - testTime;//剩余補考次數
            } else {
                remainingAttempts = allowTimes - testTime + 1;//剩余補考次數
            }
        } else {
            courseNo = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment.coursewareNo");
            courseName = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment.coursewareName");
            submitFlag = getIntent().getStringExtra("isSubmit");
            allowedAttempts = getIntent().getIntExtra("allowtime", 1);
            remainingAttempts = getIntent().getIntExtra("shentime", 1);
        }


        final Button button = (Button) findViewById(R.id.test_startbtn);
        // Only "N" selects resume; "Y", null or any other value loads a fresh paper.
        if ("N".equals(submitFlag)) {//恢复考试
            button.setText("繼續考試");

            resumeMode = true;
            HttpJsonAsyncTask.Builder builder1 = new HttpJsonAsyncTask.Builder(this);
            builder1.useGet();
            builder1.setUrlFromResource(R.string.queryTest);
            builder1.addParam("coursewareNo", courseNo);
            builder1.addToken(CommonHttpUtil.getToken(this));
            // Handling of the response is passed to TestPageLoadCallback, which receives this
            // activity.
            builder1.setCallback(new TestPageLoadCallback(this));
            builder1.execute();

        } else {//没有存过，直接读取试卷
            // The fresh path builds the URL string itself, whereas the resume path passes the
            // resource id to the builder.
            String path1 = this.getApplicationContext().getString(R.string.queryTestPaper);
            String token = CommonHttpUtil.getToken(this);

            HttpJsonAsyncTask.Builder builder1 = new HttpJsonAsyncTask.Builder(this);
            builder1.useGet();
            builder1.setUrl(path1);
            builder1.addParam("coursewareNo", courseNo);
            builder1.addToken(token);
            builder1.setCallback(new TestPaperLoadCallback(this));
            builder1.execute();
        }

        saveButton = (Button) findViewById(R.id.test_save);

        // Before the test starts the back view simply cancels; afterwards it goes through the exit
        // prompt.
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testStarted) {
                    showPrompt("溫馨提示");
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        separatorView = findViewById(R.id.shu);
        testSubmitButton = (Button) findViewById(R.id.test_submit);
        // Save always finishes the activity on success, because it passes a null flag.
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertDialog.Builder builder = CustomAlertDialog.create(TestPageActivity.this, "溫馨提示", " 保存之後會暫時退出考試");
                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resumeMode) {
                            updateTest(null);
                        } else {
                            saveTest(null);
                        }
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.build().show();

            }
        });
        testSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer list stays empty until loadTestPaper fills it, so an empty or null
                // list refuses submission.
                List<QusAns> qsaList = BeanStore.getBeanStore().getsQusAns();
                if (qsaList != null && qsaList.size() > 0) {
                    //有試卷
                    boolean allHaveAns = true;
                    for (QusAns qusAns : qsaList) {
                        if (qusAns.getValue() == null || qusAns.getValue().equals("")) {
                            //空白記錄
                            allHaveAns = false;
                            break;
                        }
                    }
                    if (!allHaveAns) {
                        CustomAlertDialog.Builder builder = CustomAlertDialog.create(TestPageActivity.this, "溫馨提示", "您還有未做的題目，確定要提交嗎？");
                        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (resumeMode) {
                                    updateTest("提交");
                                } else {
                                    saveTest("提交");
                                }

                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.build().show();

                    } else {//題目全做完了
                        //試卷已作答完畢，是否提交試卷?
                        CustomAlertDialog.Builder builder = CustomAlertDialog.create(context, "溫馨提示", "  試卷已作答完畢，是否提交試卷?");
                        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (resumeMode) {
                                    updateTest("提交");//修改
                                } else {
                                    saveTest("提交");//保存
                                }
                            }
                        });
                        builder.setNegativeButton("不提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (resumeMode) {
                                    updateTest(null);
                                } else {
                                    saveTest(null);
                                }
                            }
                        });
                        builder.build().show();
                    }
                } else {
                    //查詢試卷異常，不能提交
                    CustomAlertDialog.Builder builder = CustomAlertDialog.create(TestPageActivity.this, "溫馨提示", "你還未作答，不能提交！");
                    builder.setNegativeButton("確定", null);
                    builder.build().show();
                }
            }
        });


        // Builds the notice from fixed text plus the two attempt counts; allowedAttempts and
        // remainingAttempts are read nowhere else.
        String noticeHtml = new StringBuilder().append("1.一旦提交試卷，考試完畢，不可更改答案；\n2.本門考試有").append(allowedAttempts).append
                ("次補考機會，您還剩").append(remainingAttempts).append("次，考生提交試卷以後，合格則會給與相應的學費，不合格則沒有學分，您可以選擇補考或放棄本次考試；\n3.請在規定時間內完成考試，若考試時間用盡，系統會自動提交試卷，請相關考生知悉。").toString();

        TextView testBodyTV = (TextView) findViewById(R.id.test_body_tv);
        testBodyTV.setText(noticeHtml);

        final TextView qtTime = (TextView) this.findViewById(R.id.testtime);
        // Today's date, formatted with the device's default time zone and Chinese year, month and
        // day suffixes.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  ");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String settime = formatter.format(curDate);
        qtTime.setText(settime);


        headTitleView = (TextView) findViewById(R.id.test_head_title);//課程名稱
        totalScoreView = (TextView) findViewById(R.id.test_pager_TotalScore);//總分
        passScoreView = (TextView) findViewById(R.id.test_paper_passScore);//及格分
        testLengthView = (TextView) findViewById(R.id.test_paper_TestLength);//查看時長

        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame);
        // The pager is built in code and given an id, because a fragment adapter places its
        // fragments in the pager's container id. It only goes on screen when the test starts.
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.viewPager);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame is cleared before the checks, so even the still-loading branch removes
                // the notice. A null questionHeads means loadTestPaper has not run yet.
                frameLayout.removeAllViews();
                if (questionHeads == null) {
                    Toast.makeText(TestPageActivity.this, "正在獲取題,稍後幾秒再開始", Toast.LENGTH_SHORT).show();
                    return;
                } else if (questionHeads.size() == 0) {
                    TextView textView = new TextView(TestPageActivity.this);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(20);
                    textView.setText("該考試還未錄入題");
                    frameLayout.addView(textView);
                } else {
                    // From here on, testStarted changes how the back view, the back key and the
                    // home item behave.
                    testStarted = true;
                    saveButton.setVisibility(View.VISIBLE);
                    testSubmitButton.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.VISIBLE);

                    LinearLayout linearLayout = new LinearLayout(TestPageActivity.this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    View header = getLayoutInflater().inflate(R.layout.test_page_head, null, false);
                    linearLayout.addView(header);
                    // 设置外边距，即设置顶边的边距为30
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imgParams.setMargins(0, 30, 0, 0);
                    viewPager.setLayoutParams(imgParams);
                    linearLayout.addView(viewPager);
                    frameLayout.addView(linearLayout);
                    ((TextView) header.findViewById(R.id.test_head_title)).setText(courseName);//题头
                    progressBar = (ProgressBar) header.findViewById(R.id.test_head_bar);//進度條
                    // The bar's maximum equals the question count, so page n shows progress n of
                    // N.
                    progressBar.setMax(getQuestionCount());
                    progressBar.setProgress(1);
                    stepView = (TextView) header.findViewById(R.id.test_head_step);//進度條上顯示
                    stepView.setText(new StringBuilder("1/").append(getQuestionCount()).toString());//进度条上显示

                    restTimeView = (TextView) header.findViewById(R.id.test_head_data);//剩余时间
                    // Uses the same zero-padding rule as refreshHeader, so 30 minutes and 0
                    // seconds shows "30:00".
                    if (remainingSeconds / 10 == 0) {//当秒数只有0-9时，在秒数前面加0
                        restTimeView.setText(remainingMinutes + ":" + "0" + remainingSeconds);
                    } else {
                        restTimeView.setText(String.valueOf(remainingMinutes + ":" + remainingSeconds));
                    }

                    // Runs the countdown on a background thread. Each outer pass covers one
                    // minute, or the leftover seconds of a resumed minute. Starting from 2:00, the
                    // first pass sets minutes to 1 and ticks 1:59 down to 1:00. The second pass
                    // sets minutes to 0 and ticks 0:59 to 0:00, then posts time-up, and the loop
                    // ends. Resuming at 12:05 first ticks 12:04 to 12:00 without changing minutes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //当秒数等于0时，给定秒数等于60，减去一分钟，
                            //如果不等于0，给定秒数等于该秒数，remainingSeconds重置为0
                            while ((remainingMinutes > 0 || remainingSeconds > 0) && !timerStopped) {

                                int seconds;
                                if (remainingSeconds == 0) {
                                    seconds = 60;
                                    remainingMinutes--;

                                } else {
                                    seconds = remainingSeconds;
                                    remainingSeconds = 0;
                                }

                                while (seconds > 0 && remainingMinutes >= 0) {
                                    seconds--;

                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Checked after each sleep, so after onDestroy the thread
                                    // stops within about one second and posts nothing more.
                                    if (timerStopped) {
                                        return;
                                    }
                                    // Each tick sends the seconds left after the sleep: a String
                                    // "0n" below 10, or an Integer otherwise. The handler pairs it
                                    // with the current minutes.
                                    Message message = new Message();
                                    message.what = 291;
                                    if (seconds / 10 == 0) {//当秒数只有0-9时，在秒数前面加0
                                        message.obj = "0" + seconds;
                                    } else {
                                        message.obj = seconds;
                                    }
                                    timerHandler.sendMessage(message);
                                }

                                // Checked only when a pass ends, which is when the label reaches
                                // 10:00. A test that starts at 10:00 or less never gets the
                                // warning, because its first pass already drops minutes to 9.
                                if (remainingMinutes == 10) {
                                    //考试剩余十分钟提醒
                                    timerHandler.sendEmptyMessage(0);
                                }
                                // Sent when the label reaches 0:00. A clock that starts at 0:00
                                // never enters the loop, so this is never sent.
                                if (remainingMinutes == 0) {
                                    Message message = new Message();
                                    message.what = 292;
                                    timerHandler.sendMessage(message);
                                }
                            }


                        }


                    }).start();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown thread at its next check and removes queued timer messages, so
        // neither touches views after destruction.
        timerStopped = true;
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate menu
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key during the test. Without a completed save it shows the exit prompt.
        // After a save it needs two presses within 3000 ms: a press 2 s after the toast exits,
        // while one 4 s after shows the toast again. The key is consumed in every case; before the
        // test starts the default handling runs.
        if (testStarted && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!saveCompleted) {
                showPrompt("溫馨提示");
                return true;
            }
            if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
                Toast.makeText(this, "再按一次退出考試", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // During the test only home is intercepted, and it goes to the exit prompt. Before the
        // test, the submit and save items only show toasts, home cancels and finishes, and any
        // other item is consumed without action.
        if (testStarted) {
            if (item.getItemId() == android.R.id.home) {
                showPrompt("溫馨提示");
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.submit:
                Toast.makeText(this, "Settings selected", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.save:
                Toast.makeText(this, "Refresh selected", Toast.LENGTH_SHORT).show();
                return true;
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return true;
        }
    }

}
