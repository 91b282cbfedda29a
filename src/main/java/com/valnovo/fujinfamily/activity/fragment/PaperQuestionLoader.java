/*
 * Loads a questionnaire paper once the login status is known. onResult picks the answers URL by
 * login state and stores it in the fragment's saveUrl. It then resets the fragment's paperBodies
 * and targetEmpProps lists and launches a POST with the paper number and device id. The response
 * callback fills those lists with Gson and attaches adapters: an employee property list when
 * target properties exist, and the question list on every successful response.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.EmpPropAdapter;
import com.valnovo.fujinfamily.adapter.PaperAnswerAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperBody;
import com.valnovo.fujinfamily.bean.TargetEmpProp;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PaperQuestionLoader implements StatusCallback {

    private final PaperQuestionFragment fragment;

    PaperQuestionLoader(PaperQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result) {
        // Only a status of exactly 1 counts as logged in; any other value, such as 0 or -1,
        // selects the terminal-number URL.
        boolean isLogin = result == 1;
        if (isLogin) {
            fragment.saveUrl = Urls.queryAnswersByUserNo.getValue();
        } else {
            fragment.saveUrl = Urls.queryAnswersByTerminalNo.getValue();
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("paperNo", fragment.paperNo);
        // terminalNo is sent only when the fragment still has a context, so a detached fragment
        // posts just paperNo.
        if (fragment.getContext() != null) {
            paramMap.put("terminalNo", DeviceIdUtil.getDeviceId(fragment.getContext()));
        }

        // Fresh lists are created before the request, so the callback appends to empty lists and
        // the adapters built later hold these same list objects.
        fragment.paperBodies = new ArrayList<>();
        fragment.targetEmpProps = new ArrayList<>();

        HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(true, "正在加載...",
                true, RequestType.POST,
                fragment.saveUrl, paramMap, CommonHttpUtil.getToken(fragment.getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions asyncOptions) {
                        new ArrayList<>();
                        new ArrayList<>();
                        if (success) {
                            JSONObject myJson = JSON.parseObject(result);
                            // Dates in the response are read in year-month-day, literal T,
                            // hour-minute-second form.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            JSONObject paperHead = myJson.getJSONObject("paperHead");
                            JSONArray paperBodiesJson = myJson.getJSONArray("paperBodies");
                            // A missing or empty paperBodies array leaves the list empty; the
                            // question adapter is still set and shows no questions.
                            if (paperBodiesJson != null && !paperBodiesJson.isEmpty()) {
                                List<PaperBody> paperBodies = gson.fromJson(paperBodiesJson.toJSONString(),
                                        new TypeToken<List<PaperBody>>() {
                                        }.getType());
                                fragment.paperBodies.addAll(paperBodies);
                            }
                            JSONArray targetEmpPropsJson = myJson.getJSONArray("targetEmpProps");
                            if (targetEmpPropsJson != null && !targetEmpPropsJson.isEmpty()) {
                                List<TargetEmpProp> targetEmpProps = gson.fromJson(targetEmpPropsJson.toJSONString(),
                                        new TypeToken<List<TargetEmpProp>>() {
                                        }.getType());
                                fragment.targetEmpProps.addAll(targetEmpProps);
                            }
                            // With no target properties, both the employee list and its container
                            // view are hidden rather than given an empty adapter.
                            if (fragment.targetEmpProps.size() > 0) {
                                fragment.empInfoList.setAdapter(new EmpPropAdapter(fragment.getActivity(), fragment.targetEmpProps, fragment.ansEmpInfos, fragment.isJoined));
                            } else {
                                fragment.empInfoList.setVisibility(View.GONE);
                                fragment.empPropView.setVisibility(View.GONE);
                            }
                            // The adapter also receives the fragment's paperAnsBodies and
                            // isJoined, which this loader does not fill or set.
                            fragment.questionList.setAdapter(new PaperAnswerAdapter(fragment.getActivity(), fragment.paperBodies, fragment.paperAnsBodies, fragment.isJoined));
                        }
                    }
                });

        HttpJsonAsyncTask.launch(fragment.getActivity(), asyncOptions);

    }
}
