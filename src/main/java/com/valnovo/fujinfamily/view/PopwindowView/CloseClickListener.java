package com.valnovo.fujinfamily.view.PopwindowView;

import android.view.View;
import android.widget.RelativeLayout;

class CloseClickListener implements View.OnClickListener {

	final MoreWindow window;
	final RelativeLayout layout;

	CloseClickListener( final MoreWindow window, final RelativeLayout layout) {
		this.window = window;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {

		// animateChildrenOut only posts delayed runnables, so dismiss() runs before any slide-out
		// starts.
		if (window.isShowing()) {
			MoreWindow.animateChildrenOut(window, layout);
			window.dismiss();
		}
	}
}
