/*
 * Handles the reply to submitting a contribution for audit. On success it marks the fragment's
 * contributeUserInfo with status "S" and a matching description, hands it back to the caller as
 * JSON and closes the screen. In every case it re-enables the submit button.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/*
    呈报提交审核 回调
 */
class ContributePublishAuditCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{

    final ContributePublishFragment contributePublishFragment;

    /*
        参数  ContributePublishFragment
     */
    ContributePublishAuditCallback(ContributePublishFragment contributePublishFragment){
        this.contributePublishFragment = contributePublishFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if(success) {
            // The activity's own launching intent is reused to carry the result, so any extras
            // already on it stay next to the new "jsonStr".
            android.content.Intent intent=contributePublishFragment.getActivity().getIntent();
            contributePublishFragment.contributeUserInfo.setStatus("S");
            contributePublishFragment.contributeUserInfo.setStatusDesc("審核中");
            intent.putExtra("jsonStr", JSON.toJSONString(contributePublishFragment.contributeUserInfo));
            /*
                finish前，setResult返回呈报结果。结果是RESULT_OK，并以jsonStr返回带有状态的呈报对象
             */
            contributePublishFragment.getActivity().setResult(android.app.Activity.RESULT_OK, intent);
            contributePublishFragment.getActivity().finish();
        }
        contributePublishFragment.mSubmitBtn.setEnabled(true);
    }
}
