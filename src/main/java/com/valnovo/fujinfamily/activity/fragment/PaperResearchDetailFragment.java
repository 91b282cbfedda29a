package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PaperQuestionActivity;
import com.valnovo.fujinfamily.activity.PaperResultReportActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.DirectoryUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 調查問卷詳情：from the list the header comes as JSON in the intent; from a message it comes as
 * PAPER_NO and is loaded through PaperDetailCallback.
 */
public class PaperResearchDetailFragment extends BaseFragment {

    PaperHead paperHead;
    String isJoined;
    private Button startButton;
    private View alreadyAnsweredView;
    private TextView attendanceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("調查問卷");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_paper_detail, container, false);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null && extras.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail") != null) {
            paperHead = JSON.parseObject(extras.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail"), PaperHead.class);
            isJoined = extras.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined");
            bindPaperView(view);
        } else if (extras != null && extras.getString("PAPER_NO") != null) {
            final String paperNo = extras.getString("PAPER_NO");
            CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                @Override
                public void onResult(int loginState) {
                    String url = loginState == 1 ? Urls.queryAnswersByUserNo.getValue() : Urls.queryAnswersByTerminalNo.getValue();
                    Map<String, Object> params = new HashMap<>();
                    params.put("paperNo", paperNo);
                    if (getContext() != null) {
                        params.put("terminalNo", DeviceIdUtil.getDeviceId(getContext()));
                    }
                    HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在加載...", true, RequestType.POST,
                            url, params, CommonHttpUtil.getToken(getActivity()), new PaperDetailCallback(PaperResearchDetailFragment.this, view)));
                }
            });
        }
        return view;
    }

    void bindPaperView(View view) {
        TextView paperTitleView = (TextView) view.findViewById(R.id.paperTitle);
        TextView targetView = (TextView) view.findViewById(R.id.target);
        TextView paperClassView = (TextView) view.findViewById(R.id.paperClass);
        attendanceView = (TextView) view.findViewById(R.id.paperAttendance);
        TextView ownerDeptView = (TextView) view.findViewById(R.id.ownerDept);
        TextView startDateView = (TextView) view.findViewById(R.id.detailStartDate);
        TextView endDateView = (TextView) view.findViewById(R.id.detailEndDate);
        TextView statusView = (TextView) view.findViewById(R.id.status);
        TextView alreadyAnsweredText = (TextView) view.findViewById(R.id.alreadyAnswer);
        alreadyAnsweredText.setText("您已參與本問卷");
        alreadyAnsweredView = alreadyAnsweredText;
        startButton = (Button) view.findViewById(R.id.btnStart);
        startButton.setText("開始答題");
        Button watchResultButton = (Button) view.findViewById(R.id.watchPaperResult);
        watchResultButton.setText("查看結果");

        String realName = "Y".equals(paperHead.getIsRealName()) ? "[實名問卷]" : "[匿名問卷]";
        paperTitleView.setText(paperHead.getPaperTitle());
        targetView.setText(paperHead.getTarget());
        paperClassView.setText(new StringBuilder("問卷類型： ").append(paperHead.getValueDesc()).append(realName).toString());
        attendanceView.setText(new StringBuilder("已參與人數: ").append(paperHead.getAttendance() == null ? 0 : paperHead.getAttendance()).append("人").toString());
        ownerDeptView.setText(new StringBuilder("發起部門: ").append(paperHead.getOwnerDept()).append("-").append(paperHead.getDeptdesc()).toString());
        String status = "0".equals(paperHead.getStatus()) ? "未開始" : "1".equals(paperHead.getStatus()) ? "進行中" : "2".equals(paperHead.getStatus()) ? "已結束" : "";
        statusView.setText("狀態: " + status);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDateView.setText(paperHead.getStartDate() == null ? "" : format.format(paperHead.getStartDate()));
        endDateView.setText(paperHead.getEndDate() == null ? "" : format.format(paperHead.getEndDate()));
        if ("Y".equals(isJoined) || "2".equals(paperHead.getStatus())) {
            startButton.setVisibility(View.GONE);
            alreadyAnsweredView.setVisibility(View.VISIBLE);
        } else if ("1".equals(paperHead.getStatus())) {
            startButton.setVisibility(View.VISIBLE);
            alreadyAnsweredView.setVisibility(View.GONE);
        } else {
            startButton.setEnabled(false);
            startButton.setBackgroundColor(Color.GRAY);
            alreadyAnsweredView.setVisibility(View.GONE);
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PaperQuestionFragment keeps unfinished answers in qss/<paperNo>.txt
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qss/" + paperHead.getPaperNo() + ".txt";
                if (DirectoryUtil.exists(filePath)) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("是否保留上次填寫的答案？").setNegativeButton("保留", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startQuestions("Y");
                            dialog.dismiss();
                        }
                    }).setPositiveButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startQuestions("N");
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    startQuestions("N");
                }
            }
        });
        watchResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperResultReportActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString(paperHead));
                startActivity(intent);
            }
        });
    }

    private void startQuestions(String isKeep) {
        Intent intent = new Intent(getActivity(), PaperQuestionActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
        intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
        intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep", isKeep);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            isJoined = "Y";
            startButton.setVisibility(View.GONE);
            alreadyAnsweredView.setVisibility(View.VISIBLE);
            String attendance = paperHead.getAttendance() != null ? String.valueOf(Integer.parseInt(paperHead.getAttendance()) + 1) : "1";
            paperHead.setAttendance(attendance);
            attendanceView.setText(new StringBuilder("已參與人數: ").append(attendance).append("人").toString());
        }
    }
}
