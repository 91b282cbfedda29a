package com.valnovo.fujinfamily.view.PopwindowView;

import android.view.View;
import android.widget.AdapterView;

import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.Picture;

/**
 * Opens the tapped picture through the window's listener. index is the grid page and p the
 * position within that page.
 */
class PictureItemClickListener implements AdapterView.OnItemClickListener {

	final MoreWindow window;
	final int index;

	PictureItemClickListener( final MoreWindow window, final int index) {
		this.window = window;
		this.index = index;
	}

	@Override
	public void onItemClick(AdapterView<?> a0, View v, int p, long id) {
		Picture picture = (Picture) a0.getItemAtPosition(p);
		// Pictures whose image id is −1 are skipped.
		if (picture.getImageId() == -1) {
			if (window.isShowing()) {
			}
			return;
		}

		// The listener must be a MainFragment, or the cast throws.
		if (window.listener != null) {
			((MainFragment) window.listener).openMenuItem(p, index);

			if (window.isShowing()) {
			}

		}

	}
}
