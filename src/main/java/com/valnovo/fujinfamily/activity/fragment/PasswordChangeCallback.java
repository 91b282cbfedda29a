/*
 * Handles the password change reply. On success it calls the fragment's submitLogin and shows an
 * info dialog. The dialog's button sets RESULT_OK and finishes the activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class PasswordChangeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChangePassFragment fragment;

    PasswordChangeCallback(ChangePassFragment changePassFragment) {
        this.fragment = changePassFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            ChangePassFragment.submitLogin(this.fragment);
            new AlertDialog.Builder(this.fragment.getActivity()).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setMessage("密碼修改成功").setNeutralButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // RESULT_OK tells the caller the password was changed.
                    PasswordChangeCallback.this.fragment.getActivity().setResult(Activity.RESULT_OK);
                    PasswordChangeCallback.this.fragment.getActivity().finish();
                }
            }).create().show();
        }
        // The submit button is re-enabled on success and failure alike, so a failed change can be
        // tried again. On success the dialog is still open at this point.
        this.fragment.submitButton.setEnabled(true);
    }
}
