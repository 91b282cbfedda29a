/*
 * Sends a preloan request for one library book when its button is tapped. The book's code becomes
 * the bookCode parameter of a POST to the preloan URL. The request is sent with the user's token
 * through the shared async JSON task. The reply goes to PreloanBookCallback together with the
 * fragment and the row's button.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Button;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkLiber;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

import com.valnovo.fujinfamily.util.CommonUtil;

class BookPreloanClickListener implements View.OnClickListener  {
    final Button btnPreorder;
    final BkLiber build;
    final LibrarySearchInfoFragment.LibBookAdapter adapter;

    BookPreloanClickListener(LibrarySearchInfoFragment.LibBookAdapter libBookAdapter, BkLiber bkLiber, Button button) {
        this.adapter = libBookAdapter;
        this.build = bkLiber;
        this.btnPreorder = button;
    }

    @Override
    public void onClick(View v) {
        LibrarySearchInfoFragment fragment = this.adapter.fragment;
        String code = this.build.getCode();
        String url = Urls.preloanBook.getValue();
        HashMap params = CommonUtil.mapOf("bookCode", code);
        String token = CommonHttpUtil.getToken(fragment.getActivity());
        // The options object carries the loading text, the POST method, URL, parameters, token and
        // callback together.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST, url, params, token,
                new PreloanBookCallback(fragment, this.btnPreorder));
        HttpJsonAsyncTask.request(fragment.getActivity(), options);
    }
}
