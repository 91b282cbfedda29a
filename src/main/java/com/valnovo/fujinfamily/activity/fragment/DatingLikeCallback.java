/*
 * Updates DatingMemberFragment after a like request succeeds. The local like count goes up by one
 * and is shown, the member list is refreshed and the icon switches to the liked image. A failed
 * request changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class DatingLikeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final DatingMemberFragment fragment;

    DatingLikeCallback(DatingMemberFragment datingmemberfragment) {
        fragment = datingmemberfragment;
    }

    @Override
    public void callback(boolean flag, String response, HttpJsonAsyncOptions hjaoptions) {
        if (flag) {
            DatingMemberFragment datingmemberfragment = fragment;
            int i = datingmemberfragment.likeCount;
            datingmemberfragment.likeCount = i + 1;
            TextView textview = fragment.likeCountView;
            StringBuilder stringbuilder = new StringBuilder();
            // Appending "" turns the count into text, so a count of 4 is shown as "4".
            textview.setText(stringbuilder.append(fragment.likeCount).append("").toString());
            fragment.refreshMembers();
            fragment.likeIcon.setImageResource(R.drawable.zan_blue);
        }
    }
}
