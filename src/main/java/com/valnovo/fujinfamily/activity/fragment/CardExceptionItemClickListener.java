/*
 * Opens the card-exception detail screen for the tapped row. It passes the row's record as a JSON
 * string and starts the screen for result with request code 1.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.CardExceptionApplyBActivity;

class CardExceptionItemClickListener implements AdapterView.OnItemClickListener {
    final CardExceptionApplyHFragment fragment;

    CardExceptionItemClickListener(CardExceptionApplyHFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), CardExceptionApplyBActivity.class);
        intent.putExtra("CardExceptionApplyBFragment",
                JSON.toJSONString(fragment.cardExceptions.get(position - fragment.pullToRefreshList.getRefreshableView().getHeaderViewsCount())));
        fragment.startActivityForResult(intent, 1);
    }
}
