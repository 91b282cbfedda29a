/*
 * Handles the reply that looks up the current employee. It reads the "emp" object from the
 * response JSON, converts it to an Employee stored on the fragment, and shows its department name
 * in mBuNo. On failure, or when "emp" is absent, nothing changes, so the fragment's employee field
 * keeps its earlier value.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class ContributePublishEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{

    final ContributePublishFragment contributePublishFragment;

    /*
        参数  ContributePublishFragment
     */
    ContributePublishEmployeeCallback(ContributePublishFragment contributePublishFragment){
        this.contributePublishFragment = contributePublishFragment;
    }

    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if(success){
            JSONObject result = JSON.parseObject(json);
            JSONObject employee  = result.getJSONObject("emp");
            if(employee != null) {
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Gson gson = gsonb.create();
                // The JSONObject is turned back into a string so that fastjson maps it onto
                // Employee; a null department name leaves mBuNo's current text as it was.
                contributePublishFragment.employee = JSON.parseObject(JSON.toJSONString(employee), Employee.class);

                if(contributePublishFragment.employee.getDepartmentName() != null){
                    contributePublishFragment.mBuNo.setText(contributePublishFragment.employee.getDepartmentName());
                }
            }
        }
    }
}
