/*
 * After a successful upload, resets UserTestFragment to its first page of course records and
 * reloads both courses and scores. A failed upload leaves the fragment unchanged.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import com.valnovo.fujinfamily.util.UploadRequest;

class ReloadCallback2 implements UploadRequest.UploadCallback {
    final UserTestFragment fragment;

    ReloadCallback2(UserTestFragment userTestFragment) {
        this.fragment = userTestFragment;
    }

    @Override
    public void onResult(boolean success, String response, UploadRequest request) {
        if (success) {
            // The list is emptied and coursePage reset before loadTestCourses, so the reload
            // starts again from page 1.
            if (this.fragment.courseRecords != null) {
                this.fragment.courseRecords.clear();
            }
            this.fragment.coursePage = 1;
            this.fragment.loadTestCourses();
            this.fragment.loadTestScores();
        }
    }
}
