/*
 * Shows a survey paper's employee-info fields and questions in one list, restores unsent answers
 * from a local cache, and either validates and posts them or saves them again. `onCreate` reads
 * the cache file `qss/<paperNo>.txt` on external storage into `ansEmpInfos` and `paperAnsBodies`.
 * `onDestroyView` writes the current adapter contents back to that same file. `onCreateView`
 * builds the list with a header and footer and hands this fragment to `PaperQuestionLoader`
 * through `checkLogin`. The submit button picks the save URL from the login status, then `submit`
 * checks for missing answers against `targetEmpProps` and `paperBodies` before posting.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.EmpPropAdapter;
import com.valnovo.fujinfamily.adapter.PaperAnswerAdapter;
import com.valnovo.fujinfamily.bean.AnsEmpInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperAnsBody;
import com.valnovo.fujinfamily.bean.PaperBody;
import com.valnovo.fujinfamily.bean.TargetEmpProp;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.DirectoryUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaperQuestionFragment extends BaseFragment {

    /**
     * Chosen from the login status on each press of the submit button. `submit` reads it, so
     * `submit` must run after that callback has set it.
     */
    String saveUrl;
    String paperNo;
    /**
     * When this is "Y", `onCreateView` hides the submit button.
     */
    String isJoined;
    ListView questionList;
    ListViewForScrollView empInfoList;
    TextView empPropView;
    /**
     * `ansEmpInfos` and `paperAnsBodies` may be filled from the cache in `onCreate` and are
     * replaced by the adapters' contents in `submit`. `paperBodies` and `targetEmpProps` are the
     * lists that `submit` checks completeness against, and it defaults them to empty when null.
     */
    List<AnsEmpInfo> ansEmpInfos;
    List<PaperAnsBody> paperAnsBodies;
    List<PaperBody> paperBodies;
    List<TargetEmpProp> targetEmpProps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("調查問卷");
        Bundle b = getActivity().getIntent().getExtras();
        // `paperNo` also names the cache file, `qss/<paperNo>.txt`, that is read here and written
        // in `onDestroyView`.
        paperNo = b.getString("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo");
        isJoined = b.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined");

        // Load previously saved answers from the local cache file
        if ("Y".equals(b.getString("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep"))) {
            String filePrePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qss/";
            String fileName = paperNo + ".txt";
            if (DirectoryUtil.exists(filePrePath + fileName)) {
                try {
                    String jsonStr = null;
                    BufferedReader reader = null;
                    try {
                        FileInputStream in = new FileInputStream(filePrePath + fileName);
                        reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder sb = new StringBuilder("");
                        String line = null;
                        // Lines are joined without separators, so line breaks are dropped; the
                        // JSON still parses because whitespace between tokens is not significant.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        jsonStr = sb.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // If reading failed, `jsonStr` is still null here. Any exception from parsing
                    // is caught by the outer catch, and the lists keep whatever they held before.
                    JSONObject jsonObj = JSON.parseObject(jsonStr);
                    // Either key may be absent. A cache holding only employee info has no
                    // "paperAnsBodies" key, which leaves that list null.
                    if (jsonObj.getJSONArray("ansEmpInfos") != null)
                        ansEmpInfos = JSON.parseArray(jsonObj.getJSONArray("ansEmpInfos").toJSONString(), AnsEmpInfo.class);
                    if (jsonObj.getJSONArray("paperAnsBodies") != null)
                        paperAnsBodies = JSON.parseArray(jsonObj.getJSONArray("paperAnsBodies").toJSONString(), PaperAnsBody.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper_question, container, false);
        View headView = inflater.inflate(R.layout.fragment_paper_question_head, null);
        View footView = inflater.inflate(R.layout.fragment_paper_question_foot, null);

        empInfoList = headView.findViewById(R.id.paperEmpInfo);
        empPropView = headView.findViewById(R.id.empProp);
        questionList = view.findViewById(R.id.paperQuestion);
        Button btnPostAnswers = footView.findViewById(R.id.btnPostAnswers);

        // Adding a header or footer makes `ListView` wrap its adapter in a
        // `HeaderViewListAdapter`, which is why `onDestroyView` and `submit` unwrap it to reach
        // the `PaperAnswerAdapter`.
        questionList.addHeaderView(headView);
        questionList.addFooterView(footView);
        CommonHttpUtil.checkLogin(getActivity(), new PaperQuestionLoader(this));
        if ("Y".equals(isJoined)) {
            btnPostAnswers.setVisibility(View.GONE);
        }
        btnPostAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int status) {
                        // Status 1 selects the endpoint keyed by user number; any other status
                        // selects the one keyed by terminal number.
                        if (status == 1) {
                            saveUrl = Urls.saveAnswersByUserNo.getValue();
                        } else {
                            saveUrl = Urls.saveAnswersByTerminalNo.getValue();
                        }
                        submit();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Either adapter may still be null if the view is destroyed before loading finished; each
        // one is null-checked before use.
        EmpPropAdapter adapter1 = (EmpPropAdapter) empInfoList.getAdapter();
        HeaderViewListAdapter adapter2 = (HeaderViewListAdapter) questionList.getAdapter();
        PaperAnswerAdapter qesAdapter = null;
        if (adapter2 != null) {
            qesAdapter = (PaperAnswerAdapter) adapter2.getWrappedAdapter();
        }

        JSONArray paperAnsBodies = new JSONArray();
        JSONArray ansEmpInfos = new JSONArray();

        if (qesAdapter != null) {
            List<PaperAnsBody> answers = qesAdapter.getAnsBodies();
            // The round trip through a JSON string turns the bean list into a `JSONArray` that can
            // be put straight into the cache object.
            paperAnsBodies = JSON.parseArray(JSON.toJSONString(answers));
        }

        if (adapter1 != null) {
            List<AnsEmpInfo> answers = adapter1.getAnswers();
            ansEmpInfos = JSON.parseArray(JSON.toJSONString(answers));
        }

        // Save the current answers to the local cache file
        if ((paperAnsBodies != null && paperAnsBodies.size() > 0) || (ansEmpInfos != null && ansEmpInfos.size() > 0)) {
            JSONObject jsonObj = new JSONObject();
            // Question answers are stored only when non-empty. Employee info is always stored.
            if (paperAnsBodies != null && paperAnsBodies.size() > 0) {
                jsonObj.put("paperAnsBodies", paperAnsBodies);
            }
            jsonObj.put("ansEmpInfos", ansEmpInfos);
            String filePrePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qss/";
            String fileName = paperNo + ".txt";
            if (!DirectoryUtil.exists(filePrePath)) DirectoryUtil.ensureDirectory(filePrePath);
            File file = new File(filePrePath + fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String content = jsonObj.toJSONString();

            if (!DirectoryUtil.ensureDirectory(filePrePath)) return;
            File file1 = new File(filePrePath + fileName);
            OutputStream outStream = null;
            try {
                // Passing false overwrites the file, so it holds only the latest snapshot rather
                // than appending to it.
                outStream = new FileOutputStream(file1, false);
                outStream.write(content.getBytes());
                outStream.flush();
            } catch (IOException e) {
                // A failed write is only logged; tearing down the view goes on regardless.
                Log.e("FileUtil", "writeToSDCardFile:" + e.getMessage());
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void submit() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("paperNo", paperNo);
        // The device id is sent with both save endpoints, whichever one `saveUrl` names.
        param.put("terminalNo", DeviceIdUtil.getDeviceId(getActivity()));

        EmpPropAdapter adapter1 = (EmpPropAdapter) empInfoList.getAdapter();
        HeaderViewListAdapter adapter2 = (HeaderViewListAdapter) questionList.getAdapter();
        PaperAnswerAdapter qesAdapter = null;
        if (adapter2 != null) {
            qesAdapter = (PaperAnswerAdapter) adapter2.getWrappedAdapter();
        }
        if (qesAdapter != null) {
            // The live adapter contents replace any cached lists, so the data checked and posted
            // is what the user sees on screen.
            paperAnsBodies = qesAdapter.getAnsBodies();
        }
        if (adapter1 != null) {
            ansEmpInfos = adapter1.getAnswers();
        }

        // Null lists become empty ones so the loops below cannot fail. With empty reference lists
        // there is nothing to report as missing.
        if (paperBodies == null) paperBodies = new ArrayList<>();
        if (paperAnsBodies == null) paperAnsBodies = new ArrayList<>();
        if (ansEmpInfos == null) ansEmpInfos = new ArrayList<>();
        if (targetEmpProps == null) targetEmpProps = new ArrayList<>();

        String canNotMsg = "";
        String canNoType = "";
        // Type "2" is set when any answer is marked as "other" but its edit flag is not "Y". The
        // checks below can overwrite it with "1", so a missing answer is reported before
        // incomplete "other" text.
        for (PaperAnsBody pab : paperAnsBodies) {
            if ("Y".equals(pab.getIsOther())) {
                if (!"Y".equals(pab.getIsOtherEdit())) {
                    canNoType = "2";
                }
            }
        }
        List<Long> empTags = new ArrayList<>();
        List<String> queTags = new ArrayList<>();
        for (AnsEmpInfo aei : ansEmpInfos) empTags.add(aei.getTargetEmpPropId());
        for (PaperAnsBody pab : paperAnsBodies) queTags.add(pab.getPaperBodyId());
        // Only one check runs. Employee fields are compared first by count; questions are checked
        // only when those counts match. Example: three props with ids 11, 12 and 13, of which only
        // 11 and 12 are answered, gives 3 != 2, so the name of prop 13 is shown. The `break` keeps
        // only the first missing item.
        if (targetEmpProps.size() != ansEmpInfos.size()) {
            for (TargetEmpProp tep : targetEmpProps) {
                if (!empTags.contains(tep.getTargetEmpPropId())) {
                    canNotMsg = tep.getPropName() + "還未填寫！";
                    canNoType = "1";
                    break;
                }
            }
        } else if (paperBodies.size() != paperAnsBodies.size()) {
            for (PaperBody pb : paperBodies) {
                if (!queTags.contains(pb.getPaperBodyId())) {
                    canNotMsg = "第" + pb.getItemNo() + "題還未填寫！";
                    canNoType = "1";
                    break;
                }
            }
        }
        // "1" (missing item) shows its own message, and "2" shows the fixed "other" prompt. Only
        // an empty type lets the request go out.
        if ("1".equals(canNoType)) {
            Toast.makeText(getActivity(), canNotMsg, Toast.LENGTH_SHORT).show();
        } else if ("2".equals(canNoType)) {
            Toast.makeText(getActivity(), "請將'其它^'對應的內容填寫完整!", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject body = new JSONObject();
            // The body carries both answer lists as JSON arrays; `param` carries `paperNo` and
            // `terminalNo` separately.
            body.put("paperAnsBodies", JSON.parseArray(JSON.toJSONString(paperAnsBodies)));
            body.put("ansEmpInfos", JSON.parseArray(JSON.toJSONString(ansEmpInfos)));

            HttpJsonAsyncOptions httpJsonAsyncOptions =
                    new HttpJsonAsyncOptions(true, "正在提交。。。", true, RequestType.POST, saveUrl, param, body, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            // On failure nothing happens here and the screen stays open. On
                            // success, `RESULT_OK` tells the calling activity that the paper was
                            // submitted.
                            if (success) {
                                Toast.makeText(getActivity(), "您的問卷已提交，感謝您的參與！", Toast.LENGTH_SHORT).show();
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }
                    });
            HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
        }
    }
}
