/*
 * Handles the reply to the bank card number query that is sent when a bank is chosen on the fund
 * apply form. It writes the returned number into the card field of the FundApplyFragment it was
 * built with.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class FundApplyBankCardCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    FundApplyBankCardCallback(FundApplyFragment fundApplyFragment) {
        this.fundApplyFragment = fundApplyFragment;
    }

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resultJson = JSON.parseObject(response);
            // A failed request leaves the field untouched. A reply without a non-empty bankCardNo
            // clears the field, unless the field still shows the card number saved in
            // fundWithdraw.
            if (resultJson != null && resultJson.getString("bankCardNo") != null && !resultJson.getString("bankCardNo").isEmpty()) {
                fundApplyFragment.mBankCardNo.setText(resultJson.getString("bankCardNo"));
            } else {
                if (fundApplyFragment.fundWithdraw != null && fundApplyFragment.mBankCardNo.getText().toString().equals(fundApplyFragment.fundWithdraw.getBankCardNo()))
                    return;
                fundApplyFragment.mBankCardNo.setText("");
            }
        }
    }

    final FundApplyFragment fundApplyFragment;
}
