/*
 * Shows the latest e-book record on the library personal info fragment. On a successful response
 * the bkEbookList array is converted with Gson into BkEbook objects. The first one supplies the
 * book name and its create date, formatted as yyyy.MM.dd. A missing or empty list hides the record
 * row and shows the no-data view instead; a failed request changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

class LibraryBookCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibraryPersonInfoFragment fragment;

    LibraryBookCallback(LibraryPersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            // The display pattern differs from the Gson input pattern: a date parsed from
            // 2020-01-05T10:00:00 is shown as 2020.01.05.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            JSONObject jsonObject = JSON.parseObject(json);
            JSONArray ebookArray = jsonObject.getJSONArray("bkEbookList");

            if (ebookArray != null) {
                fragment.ebooks = gson.fromJson(ebookArray.toJSONString(), new TypeToken<List<BkEbook>>() {
                }.getType());
                // Only element 0 is shown. A null create date is shown as 暫無 rather than being
                // formatted.
                if (fragment.ebooks != null && fragment.ebooks.size() > 0) {
                    fragment.mBookName.setText(fragment.ebooks.get(0).getBookname());
                    fragment.mLookDate.setText(fragment.ebooks.get(0).getCreateDate() != null ? sdf.format(fragment.ebooks.get(0).getCreateDate()) : "暫無");
                    fragment.mNoData.setVisibility(View.GONE);
                } else {
                    fragment.mRecordLinear.setVisibility(View.GONE);
                    fragment.mNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached when the response has no bkEbookList key at all, and handled the same as
                // an empty list.
                fragment.mRecordLinear.setVisibility(View.GONE);
                fragment.mNoData.setVisibility(View.VISIBLE);
            }

        }
    }
}
