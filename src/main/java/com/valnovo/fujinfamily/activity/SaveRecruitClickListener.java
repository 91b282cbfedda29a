/*
 * Submits the recruit form only when checkChanged reports no unsaved edits and the mBaoCun
 * button's tag is false. Otherwise it enables that button and asks the user to save first.
 */
package com.valnovo.fujinfamily.activity;

import android.view.View;

import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.google.android.material.snackbar.Snackbar;

class SaveRecruitClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    SaveRecruitClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The tag is cast and unboxed, so it must hold a non-null Boolean.
        if (!this.activity.checkChanged() && !(Boolean) this.activity.mBaoCun.getTag()) {
            // Even with everything saved, at least one uploaded image is needed before
            // submitRecruit runs.
            if (!((FileAdapter) this.activity.mUploadImage.getAdapter()).isFileListEmpty()) {
                InnerRecruitDetailActivity.submitRecruit(this.activity);
            } else {
                Snackbar.make(v, "至少上傳一張圖片", -1).show();
            }
        } else {
            this.activity.mBaoCun.setEnabled(true);
            Snackbar.make(v, "請保存後提交", -1).show();
        }
    }
}
