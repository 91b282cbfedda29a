package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TitleBarHorizontalScrollView.
 *
 * Scrollable strip of column tabs (the user's own columns) with a "more" button opening a
 * dropdown where columns are managed: tapping one of the user's columns selects it, a long
 * press removes it (the fixed "new" column excepted), tapping another column adds it.
 */
public class TitleBarHorizontalScrollView extends LinearLayout {

    /** Fixed column that cannot be removed. */
    private static final String FIXED_FLAG = "new";

    /** A column: its title and its key (menu number). */
    public static class TabItem {
        private final String title;
        private final String flag;

        public TabItem(String title, String flag) {
            this.title = title;
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public String getFlag() {
            return flag;
        }
    }

    /** Events of the strip and its dropdown. */
    public interface OnCallback {
        void showDropdown();

        /** A tab of the strip was tapped. */
        void itemSelected(int position, TabItem currentTabItem);

        /** One of the user's columns was tapped in the dropdown; changed tells if the columns were edited. */
        void itemExistSelected(int position, TabItem currentTabItem, boolean changed);

        /** The dropdown closed; changed tells if the columns were edited. */
        void hideDropdown(boolean changed);
    }

    private final HorizontalScrollView scrollView;
    private final LinearLayout tabsLayout;
    private final List<TabItem> items = new ArrayList<>();
    private final List<TabItem> otherItems = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private OnCallback callback;
    private int lastSelectIdx = -1;
    private PopupWindow dropdown;
    private boolean changed;
    private boolean selectedFromDropdown;

    public TitleBarHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TitleBarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(HORIZONTAL);
        tabsLayout.setGravity(Gravity.CENTER_VERTICAL);
        scrollView.addView(tabsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        TextView moreButton = new TextView(context);
        moreButton.setText("＋");
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setPadding(dp(12), 0, dp(12), 0);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropdown != null && dropdown.isShowing()) {
                    dropdown.dismiss();
                } else {
                    showDropdown();
                }
            }
        });
        addView(moreButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnCallbackListener(OnCallback callback) {
        this.callback = callback;
    }

    /** Sets the user's columns (shown as tabs) and the other available columns. */
    public void initItmes(List<TabItem> mineItems, List<TabItem> others) {
        items.clear();
        if (mineItems != null) {
            items.addAll(mineItems);
        }
        otherItems.clear();
        if (others != null) {
            otherItems.addAll(others);
        }
        if (lastSelectIdx >= items.size()) {
            lastSelectIdx = -1;
        }
        buildTabs();
    }

    /** The user's columns, in tab order. */
    public List<TabItem> getItems() {
        return items;
    }

    /** Index of the tab selected last, -1 when none was. */
    public int getLastSelectIdx() {
        return lastSelectIdx;
    }

    /** Highlights the tab at position and scrolls it into view. */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        lastSelectIdx = position;
        highlight(position);
    }

    private void highlight(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == position ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x33, 0x33, 0x33));
        }
        final TextView tab = tabViews.get(position);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(Math.max(0, tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2), 0);
            }
        });
    }

    private void buildTabs() {
        tabsLayout.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tab = makeLabel(items.get(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (callback != null) {
                        callback.itemSelected(position, items.get(position));
                    }
                }
            });
            tabsLayout.addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabViews.add(tab);
        }
        if (!tabViews.isEmpty()) {
            highlight(lastSelectIdx >= 0 ? lastSelectIdx : 0);
        }
    }

    private void showDropdown() {
        changed = false;
        selectedFromDropdown = false;
        ScrollView content = new ScrollView(getContext());
        content.setBackgroundColor(Color.WHITE);
        final LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(VERTICAL);
        panel.setPadding(dp(12), dp(8), dp(12), dp(12));
        content.addView(panel);
        fillDropdown(panel);
        dropdown = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dropdown.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dropdown.setOutsideTouchable(true);
        dropdown.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (changed) {
                    buildTabs();
                }
                if (!selectedFromDropdown && callback != null) {
                    callback.hideDropdown(changed);
                }
            }
        });
        dropdown.showAsDropDown(this);
        if (callback != null) {
            callback.showDropdown();
        }
    }

    private void fillDropdown(final LinearLayout panel) {
        panel.removeAllViews();
        panel.addView(makeHeader("我的欄目（點擊切換，長按移除）"));
        LinearLayout mine = makeWrapRow(panel);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TabItem item = items.get(i);
            TextView label = makeLabel(item.getTitle());
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFromDropdown = true;
                    dropdown.dismiss();
                    setCurrentItem(position);
                    if (callback != null) {
                        callback.itemExistSelected(position, item, changed);
                    }
                }
            });
            if (!FIXED_FLAG.equals(item.getFlag())) {
                label.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        items.remove(item);
                        otherItems.add(item);
                        if (position < lastSelectIdx) {
                            lastSelectIdx--;
                        }
                        if (lastSelectIdx >= items.size()) {
                            lastSelectIdx = items.size() - 1;
                        }
                        changed = true;
                        fillDropdown(panel);
                        return true;
                    }
                });
            }
            mine = addToRow(panel, mine, label);
        }
        panel.addView(makeHeader("更多欄目（點擊添加）"));
        LinearLayout others = makeWrapRow(panel);
        for (final TabItem item : new ArrayList<>(otherItems)) {
            TextView label = makeLabel(item.getTitle());
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    otherItems.remove(item);
                    items.add(item);
                    changed = true;
                    fillDropdown(panel);
                }
            });
            others = addToRow(panel, others, label);
        }
    }

    private static final int ITEMS_PER_ROW = 4;

    private LinearLayout makeWrapRow(LinearLayout panel) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        panel.addView(row);
        return row;
    }

    private LinearLayout addToRow(LinearLayout panel, LinearLayout row, TextView label) {
        if (row.getChildCount() >= ITEMS_PER_ROW) {
            row = makeWrapRow(panel);
        }
        row.addView(label, new LayoutParams(0, dp(36), 1f));
        return row;
    }

    private TextView makeHeader(String text) {
        TextView header = new TextView(getContext());
        header.setText(text);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.setTextColor(Color.GRAY);
        header.setPadding(0, dp(8), 0, dp(4));
        return header;
    }

    private TextView makeLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setPadding(dp(10), 0, dp(10), 0);
        return label;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
