/*
 * Reads the marital status types returned by the server into FundApplyFragment. For a saved
 * withdrawal with drew reason D, it also shows the saved marital status and partner details. The
 * types array is parsed with Gson into columnDescs, whose entries are then added to
 * maritalStatusItems. A failed request only shows a toast, and a reply without a types array
 * changes nothing.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class MarriageStatusCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    MarriageStatusCallback(FundApplyFragment fundApplyFragment) {
        this.fundApplyFragment = fundApplyFragment;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject typesJson = JSON.parseObject(response);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = typesJson.getJSONArray("types");
            if (jsonArray != null) {
                fundApplyFragment.columnDescs = gson.fromJson(jsonArray.toJSONString()
                        , new TypeToken<List<TableColumnDesc>>() {
                        }.getType());
                // The index is advanced by the value CommonUtil.addAndAdvance returns, given the
                // current index and a step of 1, so the loop depends on that return value to end.
                for (int i = 0; i < fundApplyFragment.columnDescs.size(); ) {
                    i = CommonUtil.addAndAdvance(fundApplyFragment.columnDescs.get(i), fundApplyFragment.maritalStatusItems, i, 1);
                }
                // The marriage sections are only touched for drew reason D; for other reasons
                // their visibility is left as it was.
                if (fundApplyFragment.fundWithdraw != null && "D".equals(fundApplyFragment.fundWithdraw.getDrewReason())) {
                    if (fundApplyFragment.columnDescs.size() > 0) {
                        for (int i = 0; i < fundApplyFragment.columnDescs.size(); i += 1) {
                            // The first type whose code equals the saved isMarried value shows the
                            // detail row with that type's label. No match leaves the row as it
                            // was.
                            if (fundApplyFragment.fundWithdraw.getIsMarried() != null && fundApplyFragment.fundWithdraw.getIsMarried().equals(fundApplyFragment.columnDescs.get(i).getColumnValue())) {
                                fundApplyFragment.mMarryDetailLinear.setVisibility(View.VISIBLE);
                                fundApplyFragment.mMarrySituation.setText(fundApplyFragment.columnDescs.get(i).getValueDesc());
                                break;
                            }
                        }
                        // An isMarried code of 1 shows the partner row, filled with the saved
                        // partner name and ID. Any other value, null included, hides it.
                        if ("1".equals(fundApplyFragment.fundWithdraw.getIsMarried())) {//有配偶
                            fundApplyFragment.mMarryLinear.setVisibility(View.VISIBLE);
                            fundApplyFragment.mPeiOuName.setText(fundApplyFragment.fundWithdraw.getPartnerName());
                            fundApplyFragment.mPeiOuId.setText(fundApplyFragment.fundWithdraw.getPartnerIdNumber());
                        } else {
                            fundApplyFragment.mMarryLinear.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            Toast.makeText(fundApplyFragment.getActivity(), "婚姻情況類別無法獲得", Toast.LENGTH_SHORT).show();
        }
    }

    final FundApplyFragment fundApplyFragment;
}
