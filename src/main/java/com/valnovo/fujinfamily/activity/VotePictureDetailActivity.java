/*
 * Shows one image full screen. onStart reads the image URL from the intent extras, loads it with
 * Glide into a new ZoomImageView, and makes that view the content, using emptyimage_m if loading
 * fails.
 */
package com.valnovo.fujinfamily.activity;

import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.view.ZoomImageView;

public class VotePictureDetailActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This runs on every start, so returning to the screen builds and loads a fresh view each
     * time.
     */
    protected void onStart() {
        super.onStart();
        Bundle bundle = this.getIntent().getExtras();
        // The extras bundle must exist, and a missing URL makes Uri.parse throw.
        String imageUrl = bundle.getString("com.valnovo.fujinfamily.activity.votepicturedetailactivity.image_url");
        ZoomImageView imageView = new ZoomImageView(this.getApplication());
        ((RequestBuilder) Glide.with(this).load(Uri.parse(imageUrl)).error(R.drawable.emptyimage_m)).into(imageView);

        setContentView(imageView);

    }
}
