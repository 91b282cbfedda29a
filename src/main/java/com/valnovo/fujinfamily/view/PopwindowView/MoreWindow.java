package com.valnovo.fujinfamily.view.PopwindowView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.PictureAdapter;
import com.valnovo.fujinfamily.bean.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing pictures as pages of a 3-column grid, nine per page, with a dot indicator under
 * the pager. Its content is rebuilt on every show().
 */
public class MoreWindow extends PopupWindow {

	private Handler handler = new Handler();
	private RelativeLayout relativeView;
	private RelativeLayout contentLayout;
	private TextView titleView;
	public String title;
	public String tag;
	Activity activity;
	private ViewPager viewPager;
	private PictureAdapter pictureAdapter;

	private int width;
	private int height;

	public List<Picture> pictures;

	public MoreWindow(Activity mContext) {
		activity = mContext;

		this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.menu_background));
	}

	// Slides every child except the close button out, last child first
	static void animateChildrenOut(MoreWindow mcw, ViewGroup vg) {

		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);

			if (child.getId() == R.id.center_music_window_close) {
				continue;
			}

			// The delay counts down by index. With 4 children, child 0 waits 90 ms and child 3
			// starts at once.
			mcw.handler.postDelayed(new SlideOutRunnable(mcw, child), (vg.getChildCount() - i - 1) * 30);
		}
	}

	public void measureScreen() {
		int[] screen = AppUtil.getScreenSize(activity);
		width = screen[0];
		height = screen[1];

		this.setWidth(width);
		this.setHeight(height);
	}

	/**
	 * Must be a MainFragment when set, because item clicks cast it to that type.
	 */
	PageSelectListener listener;

	public void setPageSelectListener(PageSelectListener listener) {
		this.listener = listener;
	}

	IndicatorView indicator;

	/**
	 * Two centered rows stacked in one frame: the inactive dots, and over them a single selector
	 * dot moved by its left margin.
	 */
	class IndicatorView extends FrameLayout {
		private LinearLayout dotsLayout;
		private LinearLayout selectorLayout;
		private int count = 0;

		public IndicatorView(Context context) {
			super(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					AppUtil.dp2Pix(getContext(), 27));
			// Reads viewPager's id, so this view can only be built after viewPager exists and has
			// its id set.
			params.addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.getId());
			setLayoutParams(params);
			this.setPadding(0, AppUtil.dp2Pix(getContext(), 10), 0, AppUtil.dp2Pix(getContext(), 10));
			dotsLayout = new LinearLayout(getContext());
			// Stays 0×0 until setPageCount sizes it. With one page or none it keeps that size and
			// shows nothing.
			dotsLayout.setLayoutParams(new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
			addView(dotsLayout);

			selectorLayout = new LinearLayout(getContext());
			selectorLayout.setLayoutParams(new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
			addView(selectorLayout);
		}

		public void moveSelector(int page) {
			// With fewer than two pages the selector row has no child, and getChildAt(0) would be
			// null.
			if (count <= 1)
				return;
			LinearLayout lls = (LinearLayout) selectorLayout.getChildAt(0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lls.getLayoutParams();
			// Each dot slot in setPageCount is 7 wide with 2 on each side, 11 in all. So page 2
			// gets w(2) + 2 × w(11).
			params.leftMargin = AppUtil.dp2Pix(getContext(), 2) + AppUtil.dp2Pix(getContext(), 11) * page;
			lls.setLayoutParams(params);
		}

		public void setPageCount(int pageCount) {
			// Clears the old dots so that a repeated call does not stack a second set.
			if (dotsLayout.getChildCount() > 0) {
				dotsLayout.removeAllViews();
				selectorLayout.removeAllViews();
			}
			this.count = pageCount;

			if (count <= 1)
				return;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtil.dp2Pix(getContext(), 7),
					AppUtil.dp2Pix(getContext(), 7));
			params.leftMargin = AppUtil.dp2Pix(getContext(), 2);
			params.rightMargin = AppUtil.dp2Pix(getContext(), 2);
			for (int i = 0; i < pageCount; i++) {
				LinearLayout lh = new LinearLayout(getContext());
				lh.setLayoutParams(params);
				lh.setBackgroundResource(R.drawable.button_g_v_circle_bg);
				dotsLayout.addView(lh);
			}
			// One params object, taken from the selector row, sizes both rows to pageCount slots
			// so the selector lines up over the dots. For example, 4 pages give 4 × w(11).
			ViewGroup.LayoutParams lp = selectorLayout.getLayoutParams();
			lp.height = AppUtil.dp2Pix(getContext(), 7);
			lp.width = AppUtil.dp2Pix(getContext(), 11) * pageCount;
			dotsLayout.setLayoutParams(lp);
			selectorLayout.setLayoutParams(lp);
			LinearLayout lh = new LinearLayout(getContext());
			lh.setLayoutParams(params);
			lh.setBackgroundResource(R.drawable.button_g_v_circle);
			selectorLayout.addView(lh);
		}
	}

	/**
	 * pictures must be non-null before this call. An empty list gives no pages and no indicator.
	 */
	public void show(View v) {
		final RelativeLayout root = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.center_more_window,
				null);
		this.setContentView(root);
		relativeView = (RelativeLayout) root.findViewById(R.id.relativeview);
		contentLayout = (RelativeLayout) root.findViewById(R.id.relativelayout);
		titleView = (TextView) root.findViewById(R.id.title);

		pictureAdapter = new PictureAdapter(activity, pictures);
		this.titleView.setText(this.title == null ? "主題" : this.title);
		relativeView.setOnClickListener(new RootClickListener(this));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);

		viewPager = new ViewPager(activity);
		viewPager.setId(R.id.viewpager_id);
		viewPager.setLayoutParams(lp);
		viewPager.setFadingEdgeLength(0);
		// The bottom padding matches the indicator's height of 27, because the indicator is
		// aligned to the pager's bottom edge.
		viewPager.setPadding(0, AppUtil.dp2Pix(activity, 15), 0, AppUtil.dp2Pix(activity, 27));
		// Created only after viewPager has its id, which the indicator's constructor reads.
		indicator = new IndicatorView(activity);

		contentLayout.addView(viewPager);
		contentLayout.addView(indicator);
		List<GridView> initGrids = new ArrayList<GridView>();
		GridView sv = null;
		ViewGroup.LayoutParams lpsv = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		sv = new GridView(activity);
		sv.setLayoutParams(lpsv);
		sv.setNumColumns(3);
		sv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		sv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		sv.setAdapter(pictureAdapter);
		initGrids.add(sv);
		MyPagerAdapter adapter = new MyPagerAdapter(initGrids);

		viewPager.setAdapter(adapter);

		// One grid page per 9 pictures
		List<GridView> surfaceViews = new ArrayList<GridView>();
		GridView gridView = null;
		List<Picture> pictures2 = null;
		ViewGroup.LayoutParams lpsv2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// i % 9 opens a new page and i / 9 finds it. 20 pictures give pages of 9, 9 and 2, and
		// picture 10 lands on page 1 at position 1.
		for (int i = 0; i < pictures.size(); i++) {
			if (i % 9 == 0) {
				pictures2 = new ArrayList<Picture>();
				gridView = new GridView(activity);
				gridView.setLayoutParams(lpsv2);
				gridView.setNumColumns(3);
				gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gridView.setAdapter(new PictureAdapter(activity, pictures2));
				surfaceViews.add(gridView);
			}

			PictureAdapter adp = (PictureAdapter) (surfaceViews.get(i / 9)).getAdapter();
			adp.getPictures().add(pictures.get(i));
		}

		for (int i = 0; i < surfaceViews.size(); i++) {
			final int menuIndex = i;
			// The page index is passed to the item listener along with the position inside the
			// page.
			surfaceViews.get(i).setOnItemClickListener(new PictureItemClickListener(this, menuIndex));
		}

		adapter = new MyPagerAdapter(surfaceViews);

		viewPager.setAdapter(adapter);
		indicator.setPageCount(surfaceViews.size());
		viewPager.setOnPageChangeListener(new WindowPageChangeListener(this));

		ImageView iv = (ImageView) root.findViewById(R.id.center_music_window_close);
		iv.setOnClickListener(new CloseClickListener(this, root));

		// Each child except the close button starts hidden, and child i slides in after 50 × i ms.
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);

			if (child.getId() == R.id.center_music_window_close) {
				continue;
			}

			child.setVisibility(View.INVISIBLE);

			handler.postDelayed(new SlideInRunnable(this, child), 50 * i);
		}

		this.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menu_background));
		// Outside-touchable and focusable, so a tap outside the popup or Back dismisses it.
		this.setOutsideTouchable(true);
		this.setFocusable(true);

		this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The pages are the prebuilt grids themselves, so isViewFromObject compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		private List<GridView> views;

		public MyPagerAdapter(List<GridView> views) {
			this.views = views;
		}

		/**
		 * Removes the same grid that instantiateItem added, so it can be added again when the user
		 * pages back to it.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));

		}

		@Override
		public int getCount() {
			return views.size();
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	public interface PageSelectListener {
		void openMenuItem(int menuNo, int page);
	}

}
