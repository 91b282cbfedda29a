/*
 * Opens ImageZoomViewActivity with a single image when a vote answer image is clicked, starting it
 * from the adapter's context.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final VoteQuestionAdapter adapter;
    final String finialUrl;

    ImageClickListener(VoteQuestionAdapter adapter, String finialUrl) {
        this.adapter = adapter;
        this.finialUrl = finialUrl;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> imgUrls = new ArrayList<>();
        // drop the "m" folder to open the full-size image
        String largeImg = finialUrl.replace("/m/", "/");
        // replace removes every "/m/", so ".../qss/a/m/b.jpg" becomes ".../qss/a/b.jpg", reversing
        // the medium path that VoteQuestionAdapter builds.
        imgUrls.add(largeImg);
        Intent intent = new Intent(adapter.getContext(), ImageZoomViewActivity.class);
        // The URL is passed as a one-element array with page index 0, so the viewer opens on that
        // image.
        intent.putExtra("ImageZoomViewFragment.IMG_URLS", imgUrls.toArray(new String[0]));
        intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
        adapter.getContext().startActivity(intent);
    }
}
