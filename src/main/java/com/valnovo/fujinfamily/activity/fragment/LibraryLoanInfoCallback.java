/*
 * Fills a library account screen from one successful reply that carries four arrays: bkEbookList,
 * loanrecordList, preloanrecordList and loanrecordHistoryList. Each array is converted with one
 * shared Gson and handled in its own block. A missing or empty array shows that block's no-data
 * view. Otherwise the first e-book and the first history record fill text fields, and the current
 * loans and pre-loans become list adapters. Shown dates are reformatted as yyyy.MM.dd, and a
 * failed request changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.valnovo.fujinfamily.bean.librarybean.BkLoanrecord;
import com.valnovo.fujinfamily.bean.librarybean.BkPreloanrecord;
import com.valnovo.fujinfamily.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class LibraryLoanInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibraryPersonInfoFragment fragment;

    LibraryLoanInfoCallback(LibraryPersonInfoFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            // One parser serves all four arrays, so any date field in them must arrive in this
            // pattern.
            Gson addTime = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            // Display format: a four-digit year, then a two-digit month and day, all separated by
            // dots.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            JSONObject jsonObject = JSON.parseObject(s);
            // getJSONArray returns null when the key is absent. Each block below treats that case
            // the same as an empty list.
            com.alibaba.fastjson.JSON bkEbookList = jsonObject.getJSONArray("bkEbookList");
            JSON loanrecordList = jsonObject.getJSONArray("loanrecordList");
            JSON preloanrecordList = jsonObject.getJSONArray("preloanrecordList");
            JSON loanrecordHistoryList = jsonObject.getJSONArray("loanrecordHistoryList");
            if (bkEbookList != null) {
                // Kept on the fragment rather than in a local variable. Only the first entry is
                // displayed here.
                fragment.ebooks = addTime.fromJson(bkEbookList.toJSONString(), new TypeToken<List<BkEbook>>() { }.getType());
                if (fragment.ebooks != null && fragment.ebooks.size() > 0) {
                    fragment.mBookName.setText(fragment.ebooks.get(0).getBookname());
                    // A null creation date shows the placeholder text instead of being passed to
                    // format, which throws on null.
                    fragment.mLookDate.setText(fragment.ebooks.get(0).getCreateDate() != null ? simpleDateFormat.format(fragment.ebooks.get(0).getCreateDate()) : "暫無");

                    // This branch only hides the empty view. It leaves the visibility of
                    // mRecordLinear as it is.
                    fragment.mNoData.setVisibility(View.GONE);
                } else {
                    // An empty list gets the same treatment as a missing array: the record block
                    // is hidden and the placeholder is shown.
                    fragment.mRecordLinear.setVisibility(View.GONE);
                    fragment.mNoData.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.mRecordLinear.setVisibility(View.GONE);
                fragment.mNoData.setVisibility(View.VISIBLE);
            }

            if (loanrecordList != null) {
                List<BkLoanrecord> loanrecords = addTime.fromJson(loanrecordList.toJSONString(), new TypeToken<List<BkLoanrecord>>() { }.getType());
                if (loanrecords != null && loanrecords.size() > 0) {
                    fragment.mNoDataNow.setVisibility(View.GONE);
                    // LoanAdapter is an inner class of the fragment, hence the fragment.new form.
                    // Unlike e-books and pre-loans, current loans are not stored on the fragment.
                    fragment.mNowListView.setAdapter(fragment.new LoanAdapter(fragment.getActivity(), loanrecords));
                } else {
                    fragment.mNoDataNow.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.mNoDataNow.setVisibility(View.VISIBLE);
            }

            if (preloanrecordList != null) {
                // Stored on the fragment and then handed to PreLoanAdapter, so the fragment and
                // the adapter share the same list object.
                fragment.preLoanRecords = addTime.fromJson(preloanrecordList.toJSONString(), new TypeToken<List<BkPreloanrecord>>() {
                }.getType());

                if (fragment.preLoanRecords != null && fragment.preLoanRecords.size() > 0) {
                    fragment.mNoDataYu.setVisibility(View.GONE);
                    fragment.mYuYueListView.setAdapter(fragment.new PreLoanAdapter(fragment.getActivity(), fragment.preLoanRecords));
                } else {
                    fragment.mNoDataYu.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.mNoDataYu.setVisibility(View.VISIBLE);
            }


            // Only the first history record is shown. If this array is missing or empty, the
            // history block is hidden.
            if (loanrecordHistoryList != null) {
                List<BkLoanrecord> loanrecordHistorys = addTime.fromJson(loanrecordHistoryList.toJSONString(), new TypeToken<List<BkLoanrecord>>() { }.getType());
                if (loanrecordHistorys != null && loanrecordHistorys.size() > 0) {

                    // Overdue days stay 0 when there is no planned date. A positive result such as
                    // 3 shows as 3天. Zero or a negative result shows 未逾期.
                    int day = 0;
                    if (loanrecordHistorys.get(0).getPlandate() != null) {
                        day = DateUtil.daysBetween(new Date(), loanrecordHistorys.get(0).getPlandate());
                    }
                    // The title is the record's code and name joined by " - ".
                    fragment.mBookNameHis.setText(loanrecordHistorys.get(0).getCode() + " - " + loanrecordHistorys.get(0).getName());
                    fragment.mLookDateHis.setText(loanrecordHistorys.get(0).getCreatedate() != null ? simpleDateFormat.format(loanrecordHistorys.get(0).getCreatedate()) : "");
                    fragment.mYingDateHis.setText(loanrecordHistorys.get(0).getPlandate() != null ? simpleDateFormat.format(loanrecordHistorys.get(0).getPlandate()) : "");
                    fragment.mShiDateHis.setText(loanrecordHistorys.get(0).getFinishdate() != null ? simpleDateFormat.format(loanrecordHistorys.get(0).getFinishdate()) : "");
                    fragment.mYuTianHis.setText(day > 0 ? CommonUtil.concat(day, "天") : "未逾期");
                    // An islongloan value other than 1 or 0 leaves mBookTypeHis showing whatever
                    // it had before.
                    if (loanrecordHistorys.get(0).getIslongloan() == 1) {
                        fragment.mBookTypeHis.setText("長期借閱");
                    } else if (loanrecordHistorys.get(0).getIslongloan() == 0) {
                        fragment.mBookTypeHis.setText("短期借閱");
                    }
                    fragment.mNoDataHis.setVisibility(View.GONE);
                } else {
                    fragment.mRecordHisLinear.setVisibility(View.GONE);
                    fragment.mNoDataHis.setVisibility(View.VISIBLE);
                }
            }else {
                fragment.mRecordHisLinear.setVisibility(View.GONE);
                fragment.mNoDataHis.setVisibility(View.VISIBLE);
            }
        }
    }
}
