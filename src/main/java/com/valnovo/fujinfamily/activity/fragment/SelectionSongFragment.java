package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PersonSearchActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.RequestSongTarget;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我要點歌：song, singer, whom it is for (everyone, chosen colleagues "1" or departments "2", picked
 * in PersonSearchActivity) and a text wish, sent to submitRequestSong.
 */
public class SelectionSongFragment extends BaseFragment {

    private EditText songNameInput;
    private EditText singerInput;
    private EditText wishesInput;
    private TextView targetsView;
    private RadioGroup targetTypeGroup;
    private String targetType = "";
    private List<RequestSongTarget> targets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("我要點歌");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selection_song, container, false);
        songNameInput = (EditText) view.findViewById(R.id.songName);
        singerInput = (EditText) view.findViewById(R.id.singer);
        wishesInput = (EditText) view.findViewById(R.id.wishes);
        targetsView = (TextView) view.findViewById(R.id.wishTargets);
        targetTypeGroup = (RadioGroup) view.findViewById(R.id.targetTypeGroup);
        RadioButton allButton = (RadioButton) view.findViewById(R.id.targetAll);
        RadioButton personButton = (RadioButton) view.findViewById(R.id.targetPerson);
        RadioButton deptButton = (RadioButton) view.findViewById(R.id.targetDept);
        final Button addTargetButton = (Button) view.findViewById(R.id.btnAddTarget);
        Button submitButton = (Button) view.findViewById(R.id.btnSubmitSong);
        songNameInput.setHint("歌曲名稱");
        singerInput.setHint("歌手");
        wishesInput.setHint("祝福語");
        allButton.setText("全體同仁");
        personButton.setText("同事");
        deptButton.setText("部門");
        addTargetButton.setText("添加點唱對象");
        submitButton.setText("提交");
        allButton.setChecked(true);
        addTargetButton.setVisibility(View.GONE);

        targetTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.targetPerson) {
                    targetType = "1";
                } else if (checkedId == R.id.targetDept) {
                    targetType = "2";
                } else {
                    targetType = "";
                }
                targets.clear();
                showTargets();
                addTargetButton.setVisibility("".equals(targetType) ? View.GONE : View.VISIBLE);
            }
        });
        addTargetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonSearchActivity.class);
                intent.putExtra("PersonSerchFragment.target_type", targetType);
                startActivityForResult(intent, 0);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            Employee employee = JSON.parseObject(data.getStringExtra("SelectionSongFragment.Employee"), Employee.class);
            if (employee == null) return;
            RequestSongTarget target = new RequestSongTarget();
            target.setTargetDept(employee.getDeptDesc());
            target.setTargetName("1".equals(targetType) ? employee.getEmpName() : null);
            for (RequestSongTarget t : targets) {
                if (String.valueOf(t.getTargetDept()).equals(String.valueOf(target.getTargetDept()))
                        && String.valueOf(t.getTargetName()).equals(String.valueOf(target.getTargetName()))) {
                    return;
                }
            }
            targets.add(target);
            showTargets();
        }
    }

    private void showTargets() {
        StringBuilder sb = new StringBuilder();
        for (RequestSongTarget t : targets) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(t.getTargetDept());
            if (t.getTargetName() != null) sb.append(" ").append(t.getTargetName());
        }
        targetsView.setText(sb.toString());
    }

    private void submit() {
        String songName = CommonUtil.textOf(songNameInput);
        String singer = CommonUtil.textOf(singerInput);
        String wishes = CommonUtil.textOf(wishesInput);
        if ("".equals(songName)) {
            Toast.makeText(getActivity(), "請輸入歌曲名稱！", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(singer)) {
            Toast.makeText(getActivity(), "請輸入歌手！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!"".equals(targetType) && targets.isEmpty()) {
            Toast.makeText(getActivity(), "請添加點唱對象！", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(wishes)) {
            Toast.makeText(getActivity(), "請輸入祝福語！", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("songName", songName);
        params.put("singer", singer);
        params.put("wishType", "A");
        params.put("wishes", wishes);
        params.put("targetType", targetType);
        params.put("targetList", JSON.toJSONString(targets));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "提交中...", true, RequestType.POST,
                Urls.submitRequestSong.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success && getActivity() != null) {
                    Toast.makeText(getActivity(), "點歌成功，請等待審核！", Toast.LENGTH_SHORT).show();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }));
    }
}
