package com.valnovo.fujinfamily.view.PopwindowView;

import android.view.View;

/**
 * Set on the outer layout. Having a click listener makes that view clickable, so taps on it are
 * consumed here.
 */
class RootClickListener implements View.OnClickListener {

	RootClickListener( final MoreWindow window) {

	}

	@Override
	public void onClick(View v) {

	}
}
