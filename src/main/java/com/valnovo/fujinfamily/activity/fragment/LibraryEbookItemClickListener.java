/*
 * Opens the tapped e-book from the library search results, but only for books with files and only
 * when external storage is mounted; on a non-Wi-Fi connection it opens only after the user
 * confirms.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;

class LibraryEbookItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

	final LibrarySearchInfoFragment fragment;
	LibraryEbookItemClickListener(LibrarySearchInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		final BkEbook ebook = (BkEbook) fragment.ebookAdapter.getData().get(position);
		// A book with a null or empty file list ignores the tap.
		if (ebook.geteBookFileList() != null && ebook.geteBookFileList().size() > 0) {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(fragment.getActivity(), "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
				return;
			}
			// Warn before downloading over a mobile network
			if(!com.bumptech.glide.load.AppUtil.isWifiConnected(fragment.getActivity())) {
				// The continue action sits on the negative button and cancel on the positive one;
				// only continue calls openEbook.
				new AlertDialog.Builder(fragment.getActivity())
				.setMessage("當前為3G/4G/E網絡,將會產生額外的流量,是否繼續操作？")
				.setNegativeButton("繼續",new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.openEbook(ebook);
					}})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
				// Returning keeps the direct openEbook call below from running before the user
				// answers.
				return;
			}
			fragment.openEbook(ebook);
		}
	}
}
