package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ButtonGroupView.
 *
 * Menu of the home page: the menu groups as icon buttons, four per row. A tap reports the item;
 * the "dgtfw" (黨工團服務) button carries a badge for unread activity.
 */
public class ButtonGroupView extends LinearLayout {

    private static final int COLUMNS = 4;
    private static final String DANG_FLAG = "dgtfw";

    /** A menu button: icon, title, the flag naming the group, and whether it is fixed. */
    public static class ButtonGroupItemView {
        private int icon;
        private String title;
        private String flag;
        private boolean locked;

        public ButtonGroupItemView() {
        }

        public ButtonGroupItemView(int icon, String title, String flag, boolean locked) {
            this.icon = icon;
            this.title = title;
            this.flag = flag;
            this.locked = locked;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }
    }

    /** Optional "more" line under the buttons: start text, end text and its action. */
    public interface MoreInfo {
        String moreinfoStartText();

        String moreinfoEndlText();

        void moreinfoToWhat();
    }

    /** Told when a button is tapped; page is the index of its row. */
    public interface OnItemClickCallback {
        void click(Context context, int page, ButtonGroupItemView item);
    }

    private final List<ButtonGroupItemView> items = new ArrayList<>();
    private OnItemClickCallback callback;
    private BadgeView dangView;

    public ButtonGroupView(Context context) {
        this(context, null);
    }

    public ButtonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the buttons of items, then the group's own "more" button (flag "default", told through
     * the same item callback), and the "more" line when moreInfo has a text.
     */
    public void setLockedItems(List<ButtonGroupItemView> items, final MoreInfo moreInfo) {
        this.items.clear();
        this.items.addAll(items);
        this.items.add(new ButtonGroupItemView(0, "更多", "default", false));
        removeAllViews();
        dangView = null;
        LinearLayout row = null;
        for (int i = 0; i < this.items.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.addView(makeButton(this.items.get(i), i / COLUMNS),
                    new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            for (int rest = this.items.size() % COLUMNS; rest != 0 && rest < COLUMNS; rest++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
            }
        }
        if (moreInfo != null && !TextUtils.isEmpty(moreInfo.moreinfoStartText())) {
            TextView more = new TextView(getContext());
            String end = moreInfo.moreinfoEndlText();
            more.setText(moreInfo.moreinfoStartText() + (end == null ? "" : end));
            more.setGravity(Gravity.CENTER);
            more.setPadding(0, dp(8), 0, dp(8));
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreInfo.moreinfoToWhat();
                }
            });
            addView(more);
        }
    }

    public void setOnItemClickListeners(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public List<ButtonGroupItemView> getItems() {
        return items;
    }

    /** Badge of the 黨工團服務 button (null when there is no such button). */
    public BadgeView getDangView() {
        return dangView;
    }

    private View makeButton(final ButtonGroupItemView item, final int page) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, dp(10), 0, dp(10));

        FrameLayout iconFrame = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        if (item.getIcon() != 0) {
            icon.setImageResource(item.getIcon());
        }
        iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(44), dp(44), Gravity.CENTER));
        if (DANG_FLAG.equals(item.getFlag())) {
            dangView = new BadgeView(getContext());
            dangView.setVisibility(GONE);
            iconFrame.addView(dangView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        cell.addView(iconFrame, new LayoutParams(dp(56), dp(48)));

        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(4);
        cell.addView(title, lp);

        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.click(getContext(), page, item);
                }
            }
        });
        return cell;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
