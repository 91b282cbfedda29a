package com.valnovo.fujinfamily.view.PopwindowView;

import androidx.viewpager.widget.ViewPager;

class WindowPageChangeListener implements ViewPager.OnPageChangeListener {

	final MoreWindow window;

	WindowPageChangeListener( final MoreWindow window) {
		this.window = window;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int p, float o, int b) {
		// Moves the selector only once the pager rests exactly on page p with no offset left.
		if (o == 0f && b == 0) {
			window.indicator.moveSelector(p);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
