/*
 * Handles the reply to saving a contribution. When the response JSON holds a "contributeUserInfo"
 * object, it re-enables the submit button, stores the fragment's contributeUserInfo as the
 * "jsonStr" result with RESULT_OK and shows a save-succeeded snackbar. Unlike the audit callback,
 * it does not finish the activity. A successful reply without that object shows nothing, and a
 * failed request shows a save-failed snackbar.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.android.material.snackbar.Snackbar;

/*
    呈报保存 回调
 */
class ContributePublishSubmitCallback  implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{

    final ContributePublishFragment contributePublishFragment;

    /*
        参数  ContributePublishFragment
     */
    ContributePublishSubmitCallback(ContributePublishFragment contributePublishFragment){
        this.contributePublishFragment = contributePublishFragment;
    }

    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if(success){
            JSONObject jsonObject = JSON.parseObject(json);
            if(jsonObject.getJSONObject("contributeUserInfo") != null) {
                contributePublishFragment.mSubmitBtn.setEnabled(true);
                android.content.Intent intent=contributePublishFragment.getActivity().getIntent();
                // The fragment's local contributeUserInfo is what goes back; the object in the
                // response only decides whether this branch runs.
                intent.putExtra("jsonStr", JSON.toJSONString(contributePublishFragment.contributeUserInfo));
                contributePublishFragment.getActivity().setResult(android.app.Activity.RESULT_OK, intent);
                Snackbar.make(contributePublishFragment.getRootView(), "保存成功！", Snackbar.LENGTH_SHORT).show();
            }
        }else{
            Snackbar.make(contributePublishFragment.getRootView(), "保存失敗！", Snackbar.LENGTH_SHORT).show();
        }
    }
}
