/*
 * Shop detail screen that hosts ShopInfoDetailFragment inside an ObservableScrollView. onCreate
 * draws the content under a transparent status bar, adds the fragment only if none is present, and
 * hides the action bar. It also wires a round back button and a more button that pops up a
 * three-item menu handled by ShopMoreMenuListener. onScrollChanged then uses scrollY to fade the
 * back button out while the action bar fades in to the theme color.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.ObserveableScroll.ObservableScrollView;
import com.valnovo.fujinfamily.view.ObserveableScroll.ScrollCallbacks;
import com.valnovo.fujinfamily.view.ObserveableScroll.ScrollState;
import com.valnovo.fujinfamily.view.PopMenuMore.MenuListeners;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ShopInfoDetailActivity extends AppCompatActivity implements ScrollCallbacks {

	private ObservableScrollView scrollView;

	private ImageView backButton;
	private ImageView moreButton;
	private MenuListeners popMenu;

	Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature has to run before setContentView; the overlay makes the action bar float
		// over the scroll content instead of pushing it down.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopinfo_detail);

		FragmentManager fm = getSupportFragmentManager();
		// After recreation the FragmentManager already holds the fragment, so a new one is added
		// only when none is found in the container.
		fragment = fm.findFragmentById(R.id.fragmentContainer);

		if (fragment == null) {

			// A missing extra yields -1, which is passed on unchanged as the fragment's shop id.
			Long shopInfoId = getIntent().getLongExtra("ShopInfoDetailFragment.shop_info_id", -1);
			fragment = new ShopInfoDetailFragment();
			Bundle args = new Bundle();
			args.putLong("ShopInfoDetailFragment.shop_info_id", shopInfoId);
			fragment.setArguments(args);

			fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();

		}

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Hidden at start; onScrollChanged shows it in the middle scroll range and hides it again
		// only when scrollY returns to exactly 0.
		getSupportActionBar().hide();

		popMenu = new MenuListeners(this);
		List<com.valnovo.fujinfamily.view.PopMenuMore.MenuItem2> menuItems = new ArrayList<com.valnovo.fujinfamily.view.PopMenuMore.MenuItem2>();
		menuItems.add(new com.valnovo.fujinfamily.view.PopMenuMore.MenuItem2(0, R.mipmap.suggest, "我要反馈"));
		menuItems.add(new com.valnovo.fujinfamily.view.PopMenuMore.MenuItem2(1, R.mipmap.sendmsg, "联系客服"));
		menuItems.add(new com.valnovo.fujinfamily.view.PopMenuMore.MenuItem2(2, R.mipmap.shouchangall, "我的收藏"));
		popMenu.setMenuItems(menuItems);
		popMenu.setOnItemSelectedListener(new ShopMoreMenuListener(this));

		scrollView = (ObservableScrollView) findViewById(R.id.observable_scrollview);
		scrollView.setScrollViewCallbacks(this);

		backButton = (ImageView) this.findViewById(R.id.back_circle);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		moreButton = (ImageView) this.findViewById(R.id.more_function);
		moreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popMenu.show(moreButton);
			}
		});
		
		setTitle("商店详情");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow, visible once the action bar is shown, closes the screen just like the
		// round back button.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

		ActionBar actionBar = getSupportActionBar();
		// Above 600 the bar gets the fully opaque theme color. From 500 to 600 the background is
		// not touched and keeps the last faded value, and above 500 the back button is fully
		// transparent.
		if (scrollY > 600) {
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.normal_theme)));
		} else if (scrollY <= 10) {
			if (actionBar.isShowing() && scrollY == 0) {
				actionBar.hide();
			}
			backButton.setAlpha(255);
		} else {
			if (!actionBar.isShowing()) {
				actionBar.show();
			}
			// Fade the back button out while the toolbar fades in
			if (scrollY < 500 && scrollY > 10) {
				// Linear fade with integer math: at scrollY 250 the back button alpha is 255 - 127
				// = 128 and the bar color alpha is 255*250/500 = 127, so the two cross near the
				// midpoint.
				backButton.setAlpha(255 - 255 * scrollY / 500);
				actionBar.setBackgroundDrawable(new ColorDrawable(
						ColorUtils.setAlphaComponent(getResources().getColor(R.color.normal_theme), 255 * scrollY / 500)));
			}
			if (scrollY > 500) {
				backButton.setAlpha(0);
			}
		}
	}

	/**
	 * Required by ScrollCallbacks; the toolbar effect depends only on scroll position, so down
	 * events and scroll state are ignored.
	 */
	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
	}

}
