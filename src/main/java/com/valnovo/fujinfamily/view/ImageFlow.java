/*
 * Shows a horizontally paged image carousel with an indicator bar below it, and can advance the
 * pages on a timer. setImages builds one ImageView per item into a list that the pager adapter
 * also holds. When there are two or more items, it also puts a copy of the last item in front and
 * a copy of the first item at the end. The page-change listener jumps off those copies to make the
 * carousel wrap around endlessly, and tells the title bar which item is shown. A Handler chain
 * re-posts autoPlayImages every scrollInterval milliseconds while the view is attached, and the
 * settingImages and touching flags make a tick skip its advance.
 */
package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片流显示控件
 */
public class ImageFlow extends RelativeLayout {

    /**
     * Its adapter's list holds padded slots, so for n items of two or more the slot count is n + 2
     * and slot k shows items.get(k - 1).
     */
    private ViewPager pager;
    /**
     * The items last passed to setImages, which may be null; click callbacks and the title bar
     * index into it by real item position, not by pager slot.
     */
    private List<ImageFlowItem> items;
    private OnItemClickCallback clickCallback;
    private Context context;
    private ImageFlowTitleBar titleBar;
    /**
     * Delay in milliseconds between auto-play ticks; any value of zero or less means no auto-play,
     * and -1 is kept when no attribute is given.
     */
    private int scrollInterval = -1;
    /**
     * Created on the constructing thread, so every tick runs on that thread's looper; all pending
     * ticks are removed together with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    /**
     * This is true only while setImages rebuilds the views, so that a tick in that window
     * reschedules without advancing.
     */
    private boolean settingImages = false;
    /**
     * This is true from the first touch event until ACTION_UP or ACTION_CANCEL, and auto-advance
     * pauses for that time.
     */
    private boolean touching = false;
    /**
     * This is read once by the ImageFlowTitleBar constructor, so it must be set before
     * initImageFlow runs; later changes go through isShowTitleBar.
     */
    private boolean showTitleBar = false;
    private int titleTextColor = Color.BLACK;
    private int titleBarColor = Color.parseColor("#ffffff");

    /**
     * Without attributes, scrollInterval stays -1 and showTitleBar stays false, so there is no
     * auto-play and the indicators fill the bar.
     */
    public ImageFlow(Context context) {
        super(context);
        this.context = context;
        initImageFlow();
    }

    public ImageFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // This must come before initImageFlow, because initImageFlow starts auto-play from
        // scrollInterval and builds the title bar from showTitleBar.
        setIntervalFromAttr(context, attrs);
        initImageFlow();
    }

    public ImageFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setIntervalFromAttr(context, attrs);
        initImageFlow();
    }

    /**
     * 自动播放图片
     */
    private void autoPlayImages() {
        // A skipped tick still falls through to the rescheduling below, so auto-play resumes by
        // itself once the touch or rebuild ends.
        if (settingImages || touching) {
            // 如果正对图库进行操作则不更换
        } else {
            // With a single item there are no padding slots to wrap through, so it never advances.
            if (items != null && items.size() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                // Subtracting one turns the pager slot back into an items index, because slot 0
                // holds the copy of the last image; with three items, slots 1 to 3 map to items 0
                // to 2.
                Long advertId = items.get(pager.getCurrentItem() - 1).getAdvertId();
                MainActivity.instance.recordAdvertFlow(advertId == null?null:advertId.toString());
            }
        }
        // Each tick posts only the next tick, so setting scrollInterval to zero or below stops the
        // chain after the tick that is already pending.
        if (scrollInterval <= 0) {
            // 如果时间间隔不大于0，则视为无自动播放效果
            return;
        } else {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    autoPlayImages();
                }

            }, scrollInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any tick left pending, such as one posted from initImageFlow, so that only one
        // chain runs after attaching.
        handler.removeCallbacksAndMessages(null);
        if (scrollInterval > 0) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    autoPlayImages();
                }

            }, scrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending tick so the chain stops while the view is off-window;
        // onAttachedToWindow starts it again.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 初始化图片流
     */
    private void initImageFlow() {
        new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 makes the pager take all the height that the title bar's
        // fixed-height row leaves.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        pager = new ViewPager(context);
        pager.setLayoutParams(lp);
        pager.setFadingEdgeLength(0);
        List<ImageView> views = new ArrayList<>();
        ImageFlowAdapter adapter = new ImageFlowAdapter(views);
        pager.setAdapter(adapter);
        // The title bar's layout params name this id in a BELOW rule.
        pager.setId(R.id.my_view);
        l.addView(pager);
        titleBar = new ImageFlowTitleBar(context);
        l.addView(titleBar);
        addView(l);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                List<ImageView> views = ((ImageFlowAdapter)pager.getAdapter()).getViews();
                // Before any images are set, the list is empty and there is nothing to wrap.
                if (views.isEmpty()) {
                    return;
                }
                // Slot 0 is the copy of the last item, so it jumps without animation to the real
                // last slot, views.size() - 2; with three items and five slots that is slot 3.
                if (position == 0) {
                    pager.setCurrentItem(views.size() - 2, false);
                } else if (position == views.size() - 1) {
                    // The last slot is the copy of the first item, so it jumps to slot 1; each
                    // jump fires this listener again for the real slot, which then reaches the
                    // branch below.
                    pager.setCurrentItem(1, false);
                } else {
                    // Real slots run from 1 to n, so position - 1 is the item index; slot 2
                    // selects item 1.
                    titleBar.selectPage(position - 1);
                }
            }

        });
        // Returning false lets the pager still handle the swipe itself; the listener only tracks
        // whether a finger is down.
        pager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent m) {
                // ACTION_UP also calls performClick on the pager, because a touch listener takes
                // over that call from normal touch handling.
                if (m.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                    touching = false;
                } else if (m.getAction() == MotionEvent.ACTION_CANCEL) {
                    touching = false;
                } else {
                    // Any other action, DOWN and MOVE included, counts as touching and pauses
                    // auto-play.
                    touching = true;
                }
                return false;
            }
        });

        //如果时间间隔大于0，则表示该图片流需要自动滚动
        if (scrollInterval > 0) {
            // The handler chain started here is replaced in onAttachedToWindow, which clears
            // pending ticks before posting a new one.
            autoPlayImages();
        }
    }

    /**
     * 从元素属性设置自动播放的时间间隔
     * 
     * @param context
     * @param attrs
     */
    private void setIntervalFromAttr(Context context, AttributeSet attrs) {
        // a.getIndex(i) returns the position of the attribute within the imageflow styleable, so
        // case 0 and case 1 are its first and second declared attributes.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.imageflow);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // 索引0为自动播放间隔，索引1为是否显示标题栏
            switch (attr) {
                case 0:
                    // The value is in milliseconds, as it is passed straight to postDelayed.
                    scrollInterval = a.getInteger(i, -1);
                    break;
                case 1:
                    showTitleBar = a.getBoolean(i, false);
                    break;
                default:
                    break;
            }
        }
        // The TypedArray must be recycled after use and must not be read afterwards.
        a.recycle();
    }

    /**
     * 获取图片流的图片数量
     * 
     * @return
     */
    public int getImageCount() {
        // This counts items, not pager slots, so three images give 3, not the 5 slots the adapter
        // reports.
        return items == null ? 0 : items.size();
    }

    /**
     * 设置TitleBar显示或者隐藏
     * 
     * @param show
     */
    public void isShowTitleBar(boolean show) {
        if (show) {
            titleBar.expand();
        } else {
            titleBar.collapse();
        }
    }

    /**
     * 设置上下文
     * 
     * @param context
     */
    public void setContext(Context context) {
        // This affects only views and Glide loads made by later setImages calls and by the title
        // bar's later indicator builds; views that already exist keep their context.
        this.context = context;
    }

    /**
     * 设置在图片流中显示的图片对象
     * 
     * @param images
     */
    public void setImages(List<ImageFlowItem> images) {
        settingImages = true;
        ImageFlowAdapter adapter = (ImageFlowAdapter)pager.getAdapter();
        // This is the same list instance the adapter returns for getCount and instantiateItem, so
        // changes to it take effect only after notifyDataSetChanged.
        List<ImageView> views = adapter.getViews();
        views.clear();
        List<ImageView> itemViews = new ArrayList<>();
        // items may end up null here, which getImageCount reports as 0.
        if (images == null || images.isEmpty()) {
            // With no images, setPageCount(0) removes all indicators, and items takes the empty
            // list.
            items = images;
            adapter.notifyDataSetChanged();
            titleBar.setPageCount(0);
            settingImages = false;
            return;
        }
        items = images;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A single image gets no padding copies and no wrap-around, and auto-play never advances
        // it.
        if (images.size() == 1) {
            final ImageFlowItem item = images.get(0);
            final ImageView imgView = new ImageView(context);
            imgView.setLayoutParams(layoutParams);
            imgView.setScaleType(ScaleType.FIT_XY);
            try {
                // The real source is loaded when Wi-Fi is connected or the AppPrefs image setting
                // is off; otherwise only the placeholder drawable is shown.
                if (SystemUtil.isWifiConnected(context) || !AppPrefs.isImageRefEnabled(context)) {
                    // The source is chosen in the order byte array, resource id, file, Uri, then
                    // path; if all five are null, the view stays empty.
                    if (item.getModal() != null) {
                        // 通过Byte数组来获取图片
                        Glide.with(context).load(item.getModal()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    } else if (item.getResourceId() != null) {
                        // 直接显示资源文件中的图片
                        Glide.with(context).load(item.getResourceId()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    } else if (item.getFile() != null) {
                        Glide.with(context).load(item.getFile()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    } else if (item.getUri() != null) {
                        // 直接通过Uri来获取图片
                        Glide.with(context).load(item.getUri()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    } else if (item.getPath() != null) {
                        // The path is appended to Urls.baseLoad.getImageValue(), so it must be
                        // relative to that base.
                        Glide.with(context).load(Urls.baseLoad.getImageValue() + item.getPath()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    }
                } else {
                    Glide.with(context).load(R.drawable.emptyimage_m).placeholder(R.drawable.emptyimage_m).into(imgView);
                }
            } catch (Exception e) {
                // If any call in the try block throws, the same choice is repeated with
                // MainActivity.instance in place of context, both for the checks and for Glide.
                if (SystemUtil.isWifiConnected(MainActivity.instance) || !AppPrefs.isImageRefEnabled(MainActivity.instance)) {
                    if (item.getModal() != null) {
                        // 通过Byte数组来获取图片
                        Glide.with(MainActivity.instance).load(item.getModal()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    } else if (item.getResourceId() != null) {
                        // 直接显示资源文件中的图片
                        Glide.with(MainActivity.instance).load(item.getResourceId()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    } else if (item.getFile() != null) {
                        Glide.with(MainActivity.instance).load(item.getFile()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    } else if (item.getUri() != null) {
                        // 直接通过Uri来获取图片
                        Glide.with(MainActivity.instance).load(item.getUri()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    } else if (item.getPath() != null) {
                        Glide.with(MainActivity.instance).load(Urls.baseLoad.getImageValue() + item.getPath()).placeholder(R.drawable.emptyimage_m).into(imgView);
                    }
                } else {
                    Glide.with(MainActivity.instance).load(R.drawable.emptyimage_m).placeholder(R.drawable.emptyimage_m).into(imgView);
                }
            }

            imgView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        // Index 0 is used because this branch always holds exactly one item.
                        clickCallback.click(context, 0, items.get(0));
                    }
                }
            });
            itemViews.add(imgView);
            views.addAll(itemViews);
            adapter.notifyDataSetChanged();
            titleBar.setPageCount(images.size());
            titleBar.selectPage(0);
            // The title bar was already set by selectPage(0) above, because the wrap logic in
            // onPageSelected does not apply to a single slot.
            pager.setCurrentItem(0);
        } else {
            // For three items the list becomes [copy of item 2, item 0, item 1, item 2, copy of
            // item 0], which is the n + 2 layout that onPageSelected and autoPlayImages rely on.
            for (int i = 0, len = images.size(); i < len; i++) {
                final int position = i;
                // The leading copy shows the last item, so that swiping back from the first image
                // lands on it before the jump.
                if (i == 0) {
                    ImageView view = new ImageView(context);
                    view.setLayoutParams(layoutParams);
                    view.setScaleType(ScaleType.FIT_XY);
                    // The leading copy gets no click listener, because the pager moves off it
                    // straight away.
                    ImageFlowItem item = images.get(len - 1);
                    // The check is inverted compared with the single-image branch but makes the
                    // same choice: the placeholder alone is shown when there is no Wi-Fi and the
                    // AppPrefs image setting is on.
                    if (!SystemUtil.isWifiConnected(context) && AppPrefs.isImageRefEnabled(context)) {
                        Glide.with(context).load(R.drawable.emptyimage_m).into(view);
                    } else if (item.getModal() != null) {
                        Glide.with(context).load(item.getModal()).placeholder(R.drawable.emptyimage_m).into(view);
                    } else if (item.getResourceId() != null) {
                        Glide.with(context).load(item.getResourceId()).placeholder(R.drawable.emptyimage_m).into(view);
                    } else if (item.getFile() != null) {
                        Glide.with(context).load(item.getFile()).placeholder(R.drawable.emptyimage_m).into(view);
                    } else if (item.getUri() != null) {
                        Glide.with(context).load(item.getUri()).placeholder(R.drawable.emptyimage_m).into(view);
                    } else if (item.getPath() != null) {
                        Glide.with(context).load(Urls.baseLoad.getImageValue() + item.getPath()).placeholder(R.drawable.emptyimage_m).into(view);
                    }
                    itemViews.add(view);
                }

                // trailingView is only assigned and used on the last pass; each slot gets a new
                // ImageView, because one view cannot be added to the pager twice.
                ImageView view = new ImageView(context),
                        trailingView;
                view.setLayoutParams(layoutParams);
                view.setScaleType(ScaleType.FIT_XY);
                final ImageFlowItem item = images.get(i);
                if (!SystemUtil.isWifiConnected(context) && AppPrefs.isImageRefEnabled(context)) {
                    Glide.with(context).load(R.drawable.emptyimage_m).into(view);
                } else {
                    if (item.getModal() != null) {
                        Glide.with(context).load(item.getModal()).placeholder(R.drawable.emptyimage_m).into(view);
                    } else if (item.getResourceId() != null) {
                        Glide.with(context).load(item.getResourceId()).placeholder(R.drawable.emptyimage_m).into(view);
                    } else if (item.getFile() != null) {
                        Glide.with(context).load(item.getFile()).placeholder(R.drawable.emptyimage_m).into(view);
                    } else if (item.getUri() != null) {
                        Glide.with(context).load(item.getUri()).placeholder(R.drawable.emptyimage_m).into(view);
                    } else if (item.getPath() != null) {
                        Glide.with(context).load(Urls.baseLoad.getImageValue() + item.getPath()).placeholder(R.drawable.emptyimage_m).into(view);
                    }
                }
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (clickCallback != null) {
                            // position is the real item index captured for this pass, not the
                            // pager slot, and items is read when the click happens.
                            clickCallback.click(context, position, items.get(position));
                        }
                    }
                });
                itemViews.add(view);

                // The trailing copy shows the first item, so that swiping forward from the last
                // image lands on it and onPageSelected then jumps back to slot 1.
                if (i == len - 1) {
                    trailingView = new ImageView(context);
                    trailingView.setLayoutParams(layoutParams);
                    trailingView.setScaleType(ScaleType.FIT_XY);
                    ImageFlowItem firstItem = images.get(0);
                    if (!SystemUtil.isWifiConnected(context) && AppPrefs.isImageRefEnabled(context)) {
                        Glide.with(context).load(R.drawable.emptyimage_m).into(trailingView);
                    } else if (firstItem.getModal() != null) {
                        Glide.with(context).load(firstItem.getModal()).placeholder(R.drawable.emptyimage_m).into(trailingView);
                    } else if (firstItem.getResourceId() != null) {
                        Glide.with(context).load(firstItem.getResourceId()).placeholder(R.drawable.emptyimage_m).into(trailingView);
                    } else if (firstItem.getFile() != null) {
                        Glide.with(context).load(firstItem.getFile()).placeholder(R.drawable.emptyimage_m).into(trailingView);
                    } else if (firstItem.getUri() != null) {
                        Glide.with(context).load(firstItem.getUri()).placeholder(R.drawable.emptyimage_m).into(trailingView);
                    } else if (firstItem.getPath() != null) {
                        Glide.with(context).load(Urls.baseLoad.getImageValue() + firstItem.getPath()).placeholder(R.drawable.emptyimage_m).into(trailingView);
                    }
                    itemViews.add(trailingView);
                }
            }
            
            views.addAll(itemViews);
            adapter.notifyDataSetChanged();
            titleBar.setPageCount(images.size());
            titleBar.selectPage(0);
            // Slot 1 is the first real image, which matches selectPage(0) above.
            pager.setCurrentItem(1);
        }
        // This is reset only at the normal ends of the method; if a load call throws in the
        // multi-image branch, it stays true and auto-play keeps skipping its advance.
        settingImages = false;
    }

    /**
     * 当图片被点击时，定义图片点击时候的回调事件
     * 
     * @param callback
     */
    public void setOnItemClickListeners(OnItemClickCallback callback) {
        clickCallback = callback;
    }

    /**
     * 设置图片自动播放时间间隔
     * 
     * @param scrollInterval
     */
    public void setScrollInterval(int scrollInterval) {
        // The old value decides whether a chain is already running, because a running chain reads
        // the field again on each tick.
        int oldInterval = this.scrollInterval;
        this.scrollInterval = scrollInterval;
        // 重新设置播放时间间隔，修改播放时间间隔不会去结束自动播放动画
        // 只有原来的时间间隔不大于0，才使底部自动开始播放动画；先移除尚未执行的旧节拍，以免两条节拍链同时运行
        if (oldInterval <= 0) {
            // This removes any leftover tick before starting a new chain; autoPlayImages advances
            // once immediately, so changing from -1 to 3000 moves one page at once and then every
            // 3000 ms.
            handler.removeCallbacksAndMessages(null);
            autoPlayImages();
        }
    }

    /**
     * 设置底部状态栏的背景色
     * 
     * @param color
     */
    public void setStateBarBackgroundColor(int color) {
        titleBar.setBackgroundColor(color);
        // The stored color is what expand() sets again after collapse() has made the bar
        // transparent.
        titleBarColor = color;
    }

    /**
     * 设置底部状态栏的文字颜色
     * 
     * @param color
     */
    public void setTitleTextColor(int color) {
        titleBar.setTitleColor(color);
        // titleTextColor is only read when the title bar is built, so this later change reaches
        // the bar through setTitleColor.
        titleTextColor = color;
    }

    /**
     * 图片流显示控件的底部标题栏
     */
    private class ImageFlowTitleBar extends LinearLayout {
        /**
         * The row holds titleContainer on the left and indicatorFrame on the right; indicatorFrame
         * stacks the static dots, dotsLayout, under thumbLayout, whose single dot is moved by its
         * left margin to mark the current page.
         */
        private LinearLayout titleContainer, dotsLayout;
        private FrameLayout indicatorFrame;
        private TextView titleView;
        private RelativeLayout thumbLayout;
        /**
         * The number of items that setPageCount was last given, not the pager's padded slot count.
         */
        private int pageCount = 0;

        public ImageFlowTitleBar(Context context) {
            super(context);
            // This reads the outer context field, because the constructor's own parameter is only
            // passed on to super.
            int hight = AppUtil.dp2Pix(ImageFlow.this.context, 24);
            RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, hight);
            rLayoutParams.addRule(RelativeLayout.BELOW, R.id.my_view);
            this.setLayoutParams(rLayoutParams);
            LinearLayout.LayoutParams layoutParams = null;
            LinearLayout.LayoutParams layoutParams2 = null;
            // With the title shown, the title takes all spare width and the indicators wrap their
            // content at the right; otherwise the title has zero width and the indicators fill the
            // row, which is the same layout that expand() and collapse() switch between.
            if (showTitleBar) {
                this.setBackgroundColor(titleBarColor);
                layoutParams = new LinearLayout.LayoutParams(0,
                        LayoutParams.MATCH_PARENT, 1);
                layoutParams2 = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            } else {
                layoutParams = new LinearLayout.LayoutParams(0,
                        LayoutParams.MATCH_PARENT, 0);
                layoutParams2 = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }

            titleContainer = new LinearLayout(ImageFlow.this.context);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            titleContainer.setLayoutParams(layoutParams);
            int padding = AppUtil.dp2Pix(ImageFlow.this.context, 5);
            // Left and right paddings differ, twice on the outer edge and once on the inner edge,
            // and indicatorFrame below mirrors them.
            titleContainer.setPadding(padding * 2, 0, padding, 0);
            indicatorFrame = new FrameLayout(ImageFlow.this.context);
            indicatorFrame.setLayoutParams(layoutParams2);
            padding = AppUtil.dp2Pix(ImageFlow.this.context, 5);
            indicatorFrame.setPadding(padding, 0, padding * 2, 0);

            this.addView(titleContainer);
            this.addView(indicatorFrame);

            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            titleView = new TextView(ImageFlow.this.context);
            titleView.setLayoutParams(titleLayoutParams);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(12);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // The text stays in place but is invisible, so expand() only has to make it visible
            // again.
            if (!showTitleBar) {
                titleView.setVisibility(View.INVISIBLE);
            }
            titleContainer.addView(titleView);

            dotsLayout = new LinearLayout(ImageFlow.this.context);
            dotsLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            indicatorFrame.addView(dotsLayout);

            thumbLayout = new RelativeLayout(ImageFlow.this.context);
            // It starts with width 0; setPageCount widens it to match dotsLayout so that both,
            // centered in the frame, line up.
            thumbLayout.setLayoutParams(new FrameLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            indicatorFrame.addView(thumbLayout);
        }

        /**
         * 隐藏指示器
         */
        public void collapse() {
            // Transparent background, invisible title and a full-width indicator area give the
            // same layout as a bar built with showTitleBar false.
            setBackgroundColor(Color.TRANSPARENT);
            titleView.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams)titleContainer
                    .getLayoutParams();
            LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams)indicatorFrame
                    .getLayoutParams();
            p1.weight = 0;
            p1.width = 0;
            p2.weight = 0;
            p2.width = LayoutParams.MATCH_PARENT;
            titleContainer.setLayoutParams(p1);
            indicatorFrame.setLayoutParams(p2);
        }

        /**
         * 选中相应的圆点
         * 
         * @param position
         */
        public void selectPage(int position) {
            // position must be a real item index below items.size(); onPageSelected passes slot
            // minus one.
            titleView.setText(items.get(position).getTitle());
            // With one page or none, setPageCount adds no overlay dot, so getChildAt(0) below
            // would return null.
            if (pageCount <= 1) {
                return;
            }
            LinearLayout v = (LinearLayout)thumbLayout.getChildAt(0);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)v
                    .getLayoutParams();
            int padding = AppUtil.dp2Pix(ImageFlow.this.context, 2);
            // Each static dot takes 12 in width, an 8-wide dot with 2 of margin on each side, so
            // adding the 2 of left margin sets the overlay on dot number position; for position 2
            // it is twice the 12 step plus 2, the left edge of the third dot.
            param.leftMargin = position * AppUtil.dp2Pix(ImageFlow.this.context, 12)
                    + padding;
            v.setLayoutParams(param);
        }

        /**
         * 设置总页数，同时根据总数量创建相应数目的指示器
         * 
         * @param count
         */
        public void setPageCount(int count) {
            // Old indicators are removed before new ones are built; when the previous count was 0
            // or 1, none were added, so there is nothing to clear.
            if (dotsLayout.getChildCount() > 0) {
                dotsLayout.removeAllViews();
                thumbLayout.removeAllViews();
            }
            // pageCount is stored before the early return, so that selectPage knows there is no
            // overlay dot to move.
            pageCount = count;
            if (count <= 1) {
                return;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    AppUtil.dp2Pix(ImageFlow.this.context, 8), AppUtil.dp2Pix(ImageFlow.this.context, 8));
            params.rightMargin = AppUtil.dp2Pix(ImageFlow.this.context, 2);
            params.leftMargin = AppUtil.dp2Pix(ImageFlow.this.context, 2);
            for (int i = 0; i < count; i++) {
                LinearLayout v = new LinearLayout(ImageFlow.this.context);
                v.setLayoutParams(params);
                v.setBackgroundResource(R.drawable.imageflow_circle_bg);
                dotsLayout.addView(v);
            }
            FrameLayout.LayoutParams frameParam = (FrameLayout.LayoutParams)thumbLayout
                    .getLayoutParams();
            // The width is the 12 step times count, the total width of the dots, so the overlay's
            // left margins are counted from the first dot; for four items it is four steps.
            frameParam.width = AppUtil.dp2Pix(ImageFlow.this.context, 12) * count;
            thumbLayout.setLayoutParams(frameParam);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    AppUtil.dp2Pix(ImageFlow.this.context, 8), AppUtil.dp2Pix(ImageFlow.this.context, 8));
            param.rightMargin = AppUtil.dp2Pix(ImageFlow.this.context, 2);
            param.leftMargin = AppUtil.dp2Pix(ImageFlow.this.context, 2);
            // This single dot, in the imageflow_circle drawable, marks the current page;
            // selectPage moves it by changing its left margin.
            LinearLayout v = new LinearLayout(ImageFlow.this.context);
            v.setLayoutParams(param);
            v.setBackgroundResource(R.drawable.imageflow_circle);
            thumbLayout.addView(v);
        }

        /**
         * 设置底部标题的文字颜色
         * 
         * @param color
         */
        public void setTitleColor(int color) {
            titleView.setTextColor(color);
        }

        /**
         * 展开指示器
         */
        public void expand() {
            setBackgroundColor(titleBarColor);
            titleView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams)titleContainer
                    .getLayoutParams();
            LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams)indicatorFrame
                    .getLayoutParams();
            // p1.width is still 0 from the constructor, so weight 1 makes the title fill the spare
            // width again.
            p1.weight = 1;
            p2.width = LayoutParams.WRAP_CONTENT;
            titleContainer.setLayoutParams(p1);
            indicatorFrame.setLayoutParams(p2);
        }
    }

    /**
     * 图片流显示控件的适配器
     */
    private class ImageFlowAdapter extends PagerAdapter {
        /**
         * This is the same list instance that ImageFlow fills through getViews, so the adapter
         * never copies it.
         */
        private List<ImageView> views;

        public ImageFlowAdapter(List<ImageView> imgViews) {
            views = imgViews;
        }

        public List<ImageView> getViews() {
            return views;
        }

        /**
         * Removing the view here matches instantiateItem, which adds that exact view; the view
         * stays in the list for later reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager)container).addView(views.get(position));
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * 要加载在图片流显示的图片对象
     * 
     */
    public static class ImageFlowItem {

        /**
         * setImages takes the image from the first non-null of modal, resourceId, file, uri and
         * path, in that order; title feeds the title bar and advertId feeds auto-play, while the
         * other fields are only stored and returned here.
         */
        private byte[] modal;
        private File file;
        private Uri uri;
        private Integer resourceId;
        private String path;
        private String imgUrl;
        private String title;
        private String sourceType;
        private String linkPath;
        private String sourceId;
        private String staySeconds;
        private String tag;
        /**
         * A null advertId is passed on to recordAdvertFlow as null instead of a string.
         */
        private Long advertId;

        public Long getAdvertId() {
            return advertId;
        }

        public File getFile() {
            return file;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkPath() {
            return linkPath;
        }

        public byte[] getModal() {
            return modal;
        }

        public String getPath() {
            return path;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getStaySeconds() {
            return staySeconds;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public Uri getUri() {
            return uri;
        }

        public void setAdvertId(Long advertId) {
            this.advertId = advertId;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }

        public void setModal(byte[] modal) {
            this.modal = modal;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setResourceId(Integer resourceId) {
            this.resourceId = resourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setStaySeconds(String staySeconds) {
            this.staySeconds = staySeconds;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

    }

    /**
     * 图片流显示控件的图片的点击事件回调函数定义
     */
    public static interface OnItemClickCallback {

        /**
         * position is the index into the list given to setImages, 0 for a single image; context is
         * the ImageFlow's context field when the click happens.
         */
        public void click(Context context, int position,
                ImageFlowItem item);
    }
}
