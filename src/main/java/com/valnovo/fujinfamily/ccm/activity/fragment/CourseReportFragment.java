package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.CustomAlertDialog;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.HashMap;

/**
 * 心得考試: the course report test of CourseReportActivity, opened from UserTestFragment or the web
 * bridge's ccmExam (a "jsonStr" extra), with the same extras and endpoints as TestPageActivity. The
 * report text is the answer: a new report is saved with saveTest, an unsubmitted one (isSubmit "N")
 * is loaded with queryTest, either is saved again with updateTest, and submitTest hands it in.
 */
public class CourseReportFragment extends CcmFragment {

    private String coursewareNo;
    private String coursewareName;
    private String submitFlag;
    private int allowedAttempts;
    private int remainingAttempts;
    private boolean resumeMode;
    /** The report text as last saved on the server (or loaded from it). */
    private String savedText = "";
    private JSONObject testHead;
    private JSONArray testBodies;

    private EditText contentInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        String jsonStr = intent.getStringExtra("jsonStr");
        if (jsonStr != null) {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            coursewareName = jsonObject.getString("coursewareName");
            coursewareNo = jsonObject.getString("coursewareNo");
            submitFlag = jsonObject.getString("isSubmit");
            allowedAttempts = jsonObject.getIntValue("allowRepeatTime");
            int testTime = jsonObject.getIntValue("testTime");
            remainingAttempts = "Y".equals(submitFlag) ? allowedAttempts - testTime : allowedAttempts - testTime + 1;
        } else {
            coursewareNo = intent.getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment.coursewareNo");
            coursewareName = intent.getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment.coursewareName");
            submitFlag = intent.getStringExtra("isSubmit");
            allowedAttempts = intent.getIntExtra("allowtime", 1);
            remainingAttempts = intent.getIntExtra("shentime", 1);
        }
        resumeMode = "N".equals(submitFlag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_report, container, false);
        TextView nameText = (TextView) view.findViewById(R.id.report_course_name);
        TextView noticeText = (TextView) view.findViewById(R.id.report_notice);
        contentInput = (EditText) view.findViewById(R.id.report_content);
        Button saveButton = (Button) view.findViewById(R.id.report_save);
        Button submitButton = (Button) view.findViewById(R.id.report_submit);

        nameText.setText(coursewareName);
        noticeText.setText(new StringBuilder().append("1.請填寫本課程的學習心得，一旦提交，考試完畢，不可更改；\n2.本門考試有")
                .append(allowedAttempts).append("次補考機會，您還剩").append(remainingAttempts)
                .append("次；\n3.保存之後可暫時退出，稍後繼續填寫。").toString());
        contentInput.setHint("請輸入心得內容");
        saveButton.setText("保存");
        submitButton.setText("提交");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseReportFragment.this.onClick(v);
            }
        };
        saveButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);

        if (resumeMode) {
            loadSavedReport();
        }
        return view;
    }

    private void loadSavedReport() {
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(getActivity());
        builder.useGet();
        builder.setUrlFromResource(R.string.queryTest);
        builder.addParam("coursewareNo", coursewareNo);
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void success(JSONObject result, HttpJsonAsyncOptions options) {
                readTestHead(result);
                if (testBodies != null && !testBodies.isEmpty()) {
                    String text = testBodies.getJSONObject(0).getString("testAns");
                    savedText = text == null ? "" : text;
                    contentInput.setText(savedText);
                }
            }

            @Override
            public void failed(String message, JSONObject result, HttpJsonAsyncOptions options) {
            }
        });
        builder.execute();
    }

    /** Keeps the first of the reply's "testHeads" and its "bodys", as TestPageActivity does. */
    private void readTestHead(JSONObject result) {
        JSONArray heads = result.getJSONArray("testHeads");
        if (heads != null && !heads.isEmpty()) {
            testHead = heads.getJSONObject(0);
            testBodies = testHead.getJSONArray("bodys");
        }
    }

    private String reportText() {
        return contentInput.getText() == null ? "" : contentInput.getText().toString().trim();
    }

    public boolean isSaved() {
        return contentInput == null || reportText().equals(savedText);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.report_save) {
            CustomAlertDialog.Builder builder = CustomAlertDialog.create(getActivity(), "溫馨提示", " 保存之後會暫時退出考試");
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    save();
                }
            });
            builder.setNegativeButton("取消", null);
            builder.build().show();
        } else if (id == R.id.report_submit) {
            if (reportText().length() == 0) {
                CustomAlertDialog.Builder builder = CustomAlertDialog.create(getActivity(), "溫馨提示", "你還未填寫心得，不能提交！");
                builder.setNegativeButton("確定", null);
                builder.build().show();
                return;
            }
            CustomAlertDialog.Builder builder = CustomAlertDialog.create(getActivity(), "溫馨提示", "  提交之後不可更改，是否提交?");
            builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveReport(true);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.build().show();
        }
    }

    /** Saves the report and leaves the test; it can be continued later. */
    public void save() {
        saveReport(false);
    }

    private void saveReport(final boolean thenSubmit) {
        final String text = reportText();
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(getActivity());
        builder.usePost();
        JSONObject json = new JSONObject();
        if (testHead != null) {
            builder.setUrlFromResource(R.string.updateTest);
            json.put("testHead", testHead);
            json.put("testBodys", bodiesWith(text));
        } else {
            builder.setUrlFromResource(R.string.saveTest);
            JSONArray answers = new JSONArray();
            JSONObject answer = new JSONObject();
            answer.put("value", text);
            answers.add(answer);
            json.put("qusAns", answers);
        }
        builder.addParam("coursewareNo", coursewareNo);
        builder.setJsonData(json.toJSONString());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.showProgressWithMessage("保存中");
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void success(JSONObject result, HttpJsonAsyncOptions options) {
                readTestHead(result);
                savedText = text;
                if (thenSubmit) {
                    submit(text);
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void failed(String message, JSONObject result, HttpJsonAsyncOptions options) {
            }
        });
        builder.execute();
    }

    /** The stored answer rows with the report text as the first answer (one row when none is stored). */
    private JSONArray bodiesWith(String text) {
        JSONArray bodies = testBodies == null || testBodies.isEmpty() ? new JSONArray() : testBodies;
        if (bodies.isEmpty()) {
            bodies.add(new JSONObject());
        }
        bodies.getJSONObject(0).put("testAns", text);
        return bodies;
    }

    private void submit(String text) {
        JSONObject json = new JSONObject();
        json.put("testHead", testHead == null ? new JSONObject() : testHead);
        json.put("testBodys", bodiesWith(text));
        HashMap<String, Object> params = new HashMap<>();
        params.put("coursewareNo", coursewareNo);
        HttpJsonAsyncTask.create2(getActivity(), new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                getString(R.string.submitTest), params, json.toJSONString(), CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (success) {
                            Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), "提交失败，请重新提交！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
