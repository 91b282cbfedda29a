package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * The sign-off model of the form: every node goes into allModels, and the list shows the ones the
 * user picks signers for.
 */
class FormModelCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DianziQianheFragment fragment;

    FormModelCallback(DianziQianheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONArray models = JSON.parseObject(result).getJSONArray("modeles");
        if (models != null) {
            List<WfModel> list = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(models.toJSONString(),
                    new TypeToken<List<WfModel>>() {
                    }.getType());
            fragment.allModels.clear();
            fragment.allModels.addAll(list);
            fragment.refreshList();
        }
    }
}
