/*
 * Handles a click in a list-style AlertDialog for one chat message. It reads the label of the
 * clicked entry from the dialog's own list adapter. When the label equals the copy entry, it puts
 * the captured message text on the chat adapter's clipboard as plain text. The dialog is dismissed
 * for every entry.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.widget.ListView;

class CopyDialogClickListener implements DialogInterface.OnClickListener {
    private final ChatMessageAdapter chatMessageAdapter;
    private final String text;

    CopyDialogClickListener(ChatMessageAdapter chatMessageAdapter, String text) {
        this.chatMessageAdapter = chatMessageAdapter;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog alert = (AlertDialog) dialog;
        ListView listView = alert.getListView();
        // Entries are matched by their displayed string, not by index, so renaming a dialog entry
        // changes which branch runs.
        String item = (String) listView.getAdapter().getItem(which);
        if ("複製".equals(item)) {
            chatMessageAdapter.clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        } else if ("撤銷".equals(item)) {
        }
        dialog.dismiss();
    }
}
