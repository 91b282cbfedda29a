/*
 * Opens PubNoticeDetailActivity for the notice tapped in a policy menu's document list. The tapped
 * position indexes the menu's HtmlDocList, and the notice's id, title, source, formatted creation
 * date and content URL are passed as intent extras before the adapter's PolicyFragment starts the
 * activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.WebMenu;

import java.text.SimpleDateFormat;
import java.util.Locale;

class PolicyMenuItemClickListener implements AdapterView.OnItemClickListener {
    final PolicyFragment.PolicyMenuAdapter adapter;
    final WebMenu menu;

    PolicyMenuItemClickListener(PolicyFragment.PolicyMenuAdapter adapter, WebMenu menu) {
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PolicyFragment fragment = adapter.fragment;
        final PubNotice pubNotice = menu.getHtmlDocList().get(position);
        int index = PolicyFragment.DEFAULT_INDEX;

        Intent intent = new Intent(fragment.getHostContext(), PubNoticeDetailActivity.class);
        // The date is written as the year, zero-padded month and zero-padded day, followed by 年, 月
        // and 日 in turn, using Locale.CHINA.
        String dateStr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(pubNotice.getCreateDate());
        // The extra keys are full literal strings, so any receiver must read exactly these
        // spellings.
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", pubNotice.getHtmlDocId());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", pubNotice.getHtmlTitle());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", pubNotice.getSource());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", dateStr);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", pubNotice.getHtmlContentUrl());
        fragment.startActivity(intent);
    }
}
