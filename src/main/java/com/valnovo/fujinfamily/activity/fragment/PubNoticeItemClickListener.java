/*
 * Opens the detail of the tapped public notice by passing its id, title, source, formatted date
 * and content URL to PubNoticeFragment.openDetail.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valnovo.fujinfamily.bean.PubNotice;

import java.text.SimpleDateFormat;
import java.util.Locale;

class PubNoticeItemClickListener implements AdapterView.OnItemClickListener {
    final PubNoticeFragment fragment;

    PubNoticeItemClickListener(PubNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The notice comes from the AdapterView itself, so the position matches whatever the
        // attached adapter returns.
        final PubNotice pubNotice = (PubNotice)parent.getItemAtPosition(position);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINESE);
        String dateStr = null;
        // dateStr stays null when the notice has no creation date or formatting throws; the error
        // is logged and the detail still opens.
        if(pubNotice.getCreateDate() != null) {
            try {
                dateStr = sdf.format(pubNotice.getCreateDate());
            } catch (Exception e) {
                Log.e("PubNoticeFragment", "转换日期出错", e);
            }
        }
        PubNoticeFragment.openDetail(fragment, pubNotice.getHtmlDocId(), pubNotice.getHtmlTitle(), pubNotice.getSource(), dateStr, pubNotice.getHtmlContentUrl());
    }
}
