package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * PopMenuMore.
 *
 * "More" popup menu shown under a toolbar button: a vertical list of items (icon and text).
 */
public class PopMenuMore {

    private PopMenuMore() {
    }

    /** An item of the menu; id tells the items apart. */
    public static class MenuItem2 {
        public int id;
        public int resId;
        public String text;

        /**
         * @param id    item id given back on selection
         * @param resId icon drawable, 0 for none
         * @param text  item text
         */
        public MenuItem2(int id, int resId, String text) {
            this.id = id;
            this.resId = resId;
            this.text = text;
        }
    }

    /** The popup menu: items, selection listener and show(anchor). */
    public static class MenuListeners {

        /** Told when an item is tapped (implement either method). */
        public interface PopMenuItemClickListener {
            default void onMenuItemClick(View view, MenuItem2 item, int position) {
            }

            default void onMenuItemSelected(View view, MenuItem2 item, int position) {
            }
        }

        private final Context context;
        private final int textSizeSp;
        private final List<MenuItem2> items = new ArrayList<>();
        private PopMenuItemClickListener listener;
        private PopupWindow popupWindow;

        public MenuListeners(Context context) {
            this(context, 15);
        }

        /** textSizeSp: size of the item texts. */
        public MenuListeners(Context context, int textSizeSp) {
            this.context = context;
            this.textSizeSp = textSizeSp;
        }

        public void setMenuItems(List<MenuItem2> menuItems) {
            items.clear();
            items.addAll(menuItems);
            popupWindow = null;
        }

        public void setItems(List<MenuItem2> menuItems) {
            setMenuItems(menuItems);
        }

        public void setOnItemSelectedListener(PopMenuItemClickListener listener) {
            this.listener = listener;
        }

        /** Shows the menu below anchor, aligned to its right edge. */
        public void show(View anchor) {
            if (popupWindow == null) {
                popupWindow = build();
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int xOff = anchor.getWidth() - popupWindow.getContentView().getMeasuredWidth();
            popupWindow.showAsDropDown(anchor, xOff, 0);
        }

        private PopupWindow build() {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.argb(0xEE, 0x33, 0x33, 0x33));
            bg.setCornerRadius(dp(4));
            list.setBackground(bg);
            list.setPadding(0, dp(4), 0, dp(4));
            final PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                final MenuItem2 item = items.get(i);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(16), dp(10), dp(24), dp(10));
                if (item.resId != 0) {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(item.resId);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(20), dp(20));
                    lp.rightMargin = dp(10);
                    row.addView(icon, lp);
                }
                TextView text = new TextView(context);
                text.setText(item.text);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                row.addView(text);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        if (listener != null) {
                            listener.onMenuItemClick(v, item, position);
                            listener.onMenuItemSelected(v, item, position);
                        }
                    }
                });
                list.addView(row);
            }
            return window;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
