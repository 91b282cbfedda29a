/*
 * Shows a single loan record from a successful reply. Gson parses the BkLoanrecord object, which
 * is wrapped in a one-item list and given to a new LoanAdapter on the library fragment's current
 * list view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.librarybean.BkLoanrecord;

import java.util.ArrayList;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class LoanRecordCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * The adapter that issued the request; only its enclosing libraryFragment is used.
     */
    final LibraryPersonInfoFragment.LoanAdapter loanHolder;

    LoanRecordCallback(LibraryPersonInfoFragment.LoanAdapter e) {
        this.loanHolder = e;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            // A reply with no BkLoanrecord object makes getJSONObject return null, and the
            // toJSONString call then throws.
            BkLoanrecord bClickLoanrecord = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(JSON.parseObject(data).getJSONObject("BkLoanrecord").toJSONString(), BkLoanrecord.class);
            List<BkLoanrecord> datas = new ArrayList();
            datas.add(bClickLoanrecord);
            // The new adapter replaces the old one, so the list shows only this record. The
            // qualified new binds the adapter to libraryFragment.
            this.loanHolder.libraryFragment.mNowListView.setAdapter(this.loanHolder.libraryFragment.new LoanAdapter(this.loanHolder.libraryFragment.getActivity(), datas));
        }
    }
}
