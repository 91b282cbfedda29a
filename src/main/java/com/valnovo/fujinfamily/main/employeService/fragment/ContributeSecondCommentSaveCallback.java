/*
 * Handles the reply to saving a second-level comment. On success it reloads the fragment's comment
 * list and re-enables the send button; on failure it only shows a short save-failed toast.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ContributeSecondCommentSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{

    final ContributeSecondCommentFragment contributeSecondCommentFragment;

    ContributeSecondCommentSaveCallback(ContributeSecondCommentFragment contributeSecondCommentFragment){
        this.contributeSecondCommentFragment = contributeSecondCommentFragment;
    }

    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if(success) {
            contributeSecondCommentFragment.refreshComments();
            contributeSecondCommentFragment.mSendCommentBtn.setEnabled(true);
        }
        else
            Toast.makeText(contributeSecondCommentFragment.getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
    }
}
