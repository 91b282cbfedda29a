/*
 * Hosts the photo-cropping screen. The image path from the launching intent is passed into the
 * fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PhotoCutFragment;

public class PhotoCutActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The key text reads "activity.PhotoCutFragment", without the fragment package segment.
        // The argument below uses the identical string, so the fragment must read that exact key.
        String image_path = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path");
        int DEFAULT_SIZE = PhotoCutFragment.DEFAULT_SIZE;
        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path", image_path);
        Fragment fragment = new PhotoCutFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
