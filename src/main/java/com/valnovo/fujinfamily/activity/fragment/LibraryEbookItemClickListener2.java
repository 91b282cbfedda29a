/*
 * Opens an e-book from the record list when an item is tapped. It returns silently if the book has
 * no files, shows a toast if external storage is not mounted, and when Wi-Fi is not connected asks
 * through a dialog before calling openEbook on the fragment; on Wi-Fi it opens directly.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;

class LibraryEbookItemClickListener2 implements BaseQuickAdapter.OnRecyclerViewItemClickListener{
    final LibraryEbookRecordFragment fragment;

    LibraryEbookItemClickListener2(LibraryEbookRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Kept final so the dialog's click handler can capture it.
        final BkEbook ebook = fragment.adapter.getItem(position);
        // Books with a null or empty file list are ignored without any message.
        if (ebook.geteBookFileList() == null ||
                ebook.geteBookFileList().size() <= 0) {
            return;
        }
        String sdcardState = Environment.getExternalStorageState();
        if(!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(fragment.getActivity(), "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!AppUtil.isWifiConnected(fragment.getActivity())) {
            // The continue action sits on the negative button and cancel on the positive one; only
            // the continue button opens the book, the other just dismisses the dialog.
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage("當前為3G/4G/E網絡,將會產生額外的流量,是否繼續操作？")
                    .setNegativeButton("繼續", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.openEbook(ebook);
                        }
                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            fragment.openEbook(ebook);
        }
    }
}
