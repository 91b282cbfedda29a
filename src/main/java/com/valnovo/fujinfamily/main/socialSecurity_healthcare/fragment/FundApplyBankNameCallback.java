/*
 * Fills the bank choices of the fund apply form from a list of TableColumnDesc entries and then
 * watches the bank name field. Each entry adds its label to bankItems and puts both a
 * label-to-code and a code-to-label pair into labelToValue, a map the drew reason callback also
 * fills. When the text changes to a known label, the bank code is sent to the card number query,
 * and FundApplyBankCardCallback handles the reply.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.FundWithdraw;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.TokenUtil;

import java.util.List;

class FundApplyBankNameCallback implements CommonUtil.ResultCallback {
    FundApplyBankNameCallback(FundApplyFragment fundApplyFragment) {
        this.fundApplyFragment = fundApplyFragment;
    }

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> bankNameDesc = (List<TableColumnDesc>) result;
        for (TableColumnDesc tableColumnDesc : bankNameDesc) {
            fundApplyFragment.bankItems.add(tableColumnDesc.getValueDesc());
            fundApplyFragment.labelToValue.put(tableColumnDesc.getValueDesc(), tableColumnDesc.getColumnValue());
            fundApplyFragment.labelToValue.put(tableColumnDesc.getColumnValue(), tableColumnDesc.getValueDesc());
        }
        // With a saved fundWithdraw, its bank code is turned back into a label through the
        // code-to-label pair. This runs before the watcher is added, so this setText starts no
        // card query.
        if (fundApplyFragment.fundWithdraw != null)
            fundApplyFragment.mBankName.setText(fundApplyFragment.labelToValue.get(fundApplyFragment.fundWithdraw.getBankName()));

        //绑定用户选择的银行事件：
        fundApplyFragment.mBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String selectedBank = fundApplyFragment.labelToValue.get(s.toString());
                // Creating an empty FundWithdraw here keeps the getBankCardNo comparison below
                // from running on null.
                if (fundApplyFragment.fundWithdraw == null) {
                    fundApplyFragment.fundWithdraw = new FundWithdraw();
                }
                // Text that is not a known label, such as a cleared field, gives null. The card
                // field is then emptied unless it holds the saved card number.
                if (selectedBank != null) {
                    // query the user's card number at the selected bank
                    String url = Urls.queryUserBankCardNo.getValue();
                    HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(fundApplyFragment.getActivity());
                    builder.get();
                    builder.url(url);
                    builder.addParam("bankName", selectedBank);
                    builder.token(TokenUtil.getToken(fundApplyFragment.getActivity()));
                    builder.callback(new FundApplyBankCardCallback(fundApplyFragment));
                    builder.execute();
                } else if (fundApplyFragment.mBankCardNo.getText().toString() != null && !fundApplyFragment.mBankCardNo.getText().toString().equals(fundApplyFragment.fundWithdraw.getBankCardNo())) {
                    fundApplyFragment.mBankCardNo.setText("");
                }
            }
        });
    }

    final FundApplyFragment fundApplyFragment;
}
