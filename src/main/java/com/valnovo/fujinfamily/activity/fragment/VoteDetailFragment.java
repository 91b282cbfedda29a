/*
 * Shows one vote paper that arrives as JSON in the host activity's intent, and lets the user start
 * voting or open a results report. onCreateView parses the paper and fills the labels. It also
 * chooses between the start button and the already-answered view, based on the joined flag and the
 * paper status. Starting opens the voting activity for a result with request code 0; if a saved
 * file exists for the paper, the user is first asked whether to keep the earlier selection. When
 * that activity returns OK, onActivityResult marks the vote as done and raises the attendance
 * shown on screen by one.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.VoteItemActivity;
import com.valnovo.fujinfamily.activity.VoteResultReportActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.util.DirectoryUtil;
import com.valnovo.fujinfamily.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VoteDetailFragment extends BaseFragment {

    private TextView paperTitleView,
            targetView,
            paperClassView,
            startDateView,
            ownerDeptView,
            endDateView,
            attendanceView,
            statusView;
    private Button startButton;
    private View alreadyAnsweredView;
    /**
     * This default object is used when the intent carries no extras; onCreateView then reads its
     * fields as they are.
     */
    private PaperHead paperHead = new PaperHead();
    /**
     * Only "Y" counts as already joined; any other value, null included, falls through to the
     * status checks.
     */
    private String isJoined;
    private Button watchResultButton;

    public VoteDetailFragment() {
        super();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used by every launch of the voting activity from the start button. The
        // OK result is passed up so that the screen which opened this one also sees the success.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                getActivity().setResult(Activity.RESULT_OK);
                startButton.setVisibility(View.GONE);
                alreadyAnsweredView.setVisibility(View.VISIBLE);
                // Attendance is stored as a string, so it is parsed, raised by one and stored
                // again: "5" becomes "6", and a null count becomes "1".
                String attendanceStr = paperHead.getAttendance() != null ? String.valueOf(Integer.parseInt(paperHead.getAttendance())+1) : "1";
                paperHead.setAttendance(attendanceStr);
                attendanceView.setText(new StringBuilder("已參與人數: ").append(paperHead.getAttendance()).append("人").toString());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("投票");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote_detail, container, false);
        // Extras come from the host activity's intent, not from fragment arguments; with no
        // extras, the default empty paper and a null joined flag are used.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            paperHead = JSON.parseObject(extras.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail"), PaperHead.class);
            isJoined = extras.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined");
        }
        paperTitleView = (TextView) view.findViewById(R.id.paperTitle);
        targetView = (TextView) view.findViewById(R.id.target);
        paperClassView = (TextView) view.findViewById(R.id.paperClass);
        attendanceView = (TextView) view.findViewById(R.id.paperAttendance);
        ownerDeptView = (TextView) view.findViewById(R.id.ownerDept);
        startDateView = (TextView) view.findViewById(R.id.detailStartDate);
        endDateView = (TextView) view.findViewById(R.id.detailEndDate);
        statusView = (TextView) view.findViewById(R.id.status);
        alreadyAnsweredView = view.findViewById(R.id.alreadyAnswer);
        startButton = view.findViewById(R.id.btnStart);
        watchResultButton = view.findViewById(R.id.watchVoteResult);

        // Only "Y" marks real-name voting; any other value, null included, is labelled anonymous.
        String realName = "Y".equals(paperHead.getIsRealName()) ? "[實名投票]" : "[匿名投票]";
        paperTitleView.setText(paperHead.getPaperTitle());
        targetView.setText(paperHead.getTarget());
        paperClassView.setText(new StringBuilder("投票類型： ").append(paperHead.getValueDesc()).append(realName).toString());
        // A null attendance count is shown as 0.
        attendanceView.setText(new StringBuilder("已參與人數: ").append(paperHead.getAttendance() == null ? 0 : paperHead.getAttendance()).append("人").toString());
        ownerDeptView.setText(new StringBuilder("發起部門: ").append(paperHead.getOwnerDept()).append("-").append(paperHead.getDeptdesc()).toString());
        // Status codes 0, 1 and 2 map to not started, in progress and ended; any other number
        // gives an empty label.
        String status = Integer.parseInt(paperHead.getStatus())==0?"未開始":Integer.parseInt(paperHead.getStatus()) == 1 ? "進行中" : Integer.parseInt(paperHead.getStatus()) == 2 ? "已結束" : "";
        statusView.setText("狀態: "+status);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Dates use the yyyy-MM-dd pattern, and a null date leaves its label empty.
        startDateView.setText(paperHead.getStartDate() == null ? "" : format.format(paperHead.getStartDate()));
        endDateView.setText(paperHead.getEndDate() == null ? "" : format.format(paperHead.getEndDate()));
        // A user who has already joined, or a paper with status "2", sees the answered view.
        // Status "1" shows a working start button. Any other status disables the button and turns
        // it grey, without changing its visibility.
        if ("Y".equals(isJoined)) {
            startButton.setVisibility(View.GONE);
            alreadyAnsweredView.setVisibility(View.VISIBLE);
        } else {
            if ("2".equals(paperHead.getStatus())) {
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
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a saved selection from an earlier attempt is kept in this file
                String filePath = android.os.Environment.getRootDirectory().getAbsolutePath() + android.os.Environment.getDataDirectory().getAbsolutePath() + "/" + paperHead.getPaperNo() + ".txt";
                // The two dialog buttons differ only in the isKeep extra: the negative "keep"
                // button sends "Y" and the positive "discard" button sends "N".
                if(DirectoryUtil.exists(filePath)){
                    CustomDialog customDialog = new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("是否保留上次選擇？").setNegativeButton("保留", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), VoteItemActivity.class);
                            intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                            intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                            intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep","Y");
                            startActivityForResult(intent, 0);
                            dialog.dismiss();
                        }
                    }).setPositiveButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), VoteItemActivity.class);
                            intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                            intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                            intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep","N");
                            startActivityForResult(intent, 0);
                            dialog.dismiss();
                        }
                    }).create();
                    customDialog.show();
                }else{
                    // With no saved file, the voting screen opens directly with isKeep set to "N".
                    Intent intent = new Intent(getActivity(), VoteItemActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo", paperHead.getPaperNo());
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep","N");
                    startActivityForResult(intent, 0);
                }
            }
        });
        watchResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VoteResultReportActivity.class);
                // The paper is turned back into JSON under the same key it was read from, so the
                // report screen gets any attendance count raised in onActivityResult.
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString(paperHead));
                startActivity(intent);
            }
        });

        return view;
    }
}
