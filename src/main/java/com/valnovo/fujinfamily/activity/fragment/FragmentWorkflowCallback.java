/*
 * Handles the workflow-history response by parsing the "modeles" array with Gson into WfModel
 * objects on FragmentWorkflowFragment, tagging each with a random UUID and handing the list to the
 * workflow adapter. For the UNION-FJZJ form with a communityer value, the signers of each model
 * named "社長審核" are replaced by one actor built from that value. Models of type TaskModel or
 * CustomModel are added to signModels, and the fragment is notified only when signModels is
 * non-empty. A failed request or a body without "modeles" leaves the fragment unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.bean.WfModelActor;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class FragmentWorkflowCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FragmentWorkflowFragment fragment;

    FragmentWorkflowCallback(FragmentWorkflowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject obj = JSON.parseObject(result);
            // The Gson date pattern lets WfModel date fields parse from values in the
            // yyyy-MM-ddTHH:mm:ss form.
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonHistoryModels = obj.getJSONArray("modeles");
            if (jsonHistoryModels != null) {
                fragment.historyModels = gson.fromJson(jsonHistoryModels.toJSONString(), new TypeToken<List<WfModel>>() {
                }.getType());

                if (fragment.historyModels.size() > 0) {
                    for (WfModel models : fragment.historyModels) {
                        // Each model gets a fresh random UUID through setBiaoShi, so the values
                        // differ on every load.
                        models.setBiaoShi(UUID.randomUUID().toString());
                    }
                }
                            if ("UNION-FJZJ".equals(fragment.formNo) && fragment.communityer != null) {
                                // communityer is read as "empNo-name,email": "E1-Li,mail" gives
                                // empNo "E1", name "Li" and email "mail"; with no '-' only the
                                // empNo is set and name and email stay null.
                                String[] people = fragment.communityer.split("-");
                                String[] names = null;
                                if (people.length > 1) {
                                    names = people[1].split(",");
                                }

                                for (int i = 0; i < fragment.historyModels.size(); i++) {

                                    if ("社長審核".equals(fragment.historyModels.get(i).getModelName())) {
                                        WfModelActor wfModelActor = new WfModelActor();
                                        wfModelActor.setActorEmpNo(people[0]);
                                        wfModelActor.setActorEmpName(names != null ? names[0] : null);
                                        wfModelActor.setActorEmpEmail(names != null && names.length > 1 ? names[1] : null);
                                        // Any existing actors are removed so the built actor
                                        // becomes the only signer; a null list is created first.
                                        if (fragment.historyModels.get(i).getSignActores() != null) {
                                            fragment.historyModels.get(i).getSignActores().clear();
                                        } else {
                                            fragment.historyModels.get(i).setSignActores(new ArrayList<WfModelActor>());
                                        }

                                        fragment.historyModels.get(i).getSignActores().add(wfModelActor);
                                    }
                                }
                            }
                fragment.workflowAdapter.setModels(fragment.historyModels);

                // signModels is filled after the adapter already holds the full list of models.
                for (WfModel model : fragment.historyModels) {
                    if ("TaskModel".equals(model.getModelType()) || "CustomModel".equals(model.getModelType())) {
                        fragment.signModels.add(model);
                    }
                }
                if (fragment.signModels != null && fragment.signModels.size() > 0) {
                    fragment.notifyDataChanged();
                }
            }
        }
    }
}
