package com.valnovo.fujinfamily.util.chatmodle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Util.chatmodle.EaseChatExtendMenu: the "+" panel of the chat input bar,
 * a grid of registered items (icon above title); a tap is passed to the item's listener with the
 * item's id.
 */
public class EaseChatExtendMenu extends GridView {
    private static final int COLUMNS = 4;

    private static class MenuItem {
        final int titleRes;
        final int iconRes;
        final int id;
        final ExtendMenuItemClickListener listener;

        MenuItem(int titleRes, int iconRes, int id, ExtendMenuItemClickListener listener) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.id = id;
            this.listener = listener;
        }
    }

    private final List<MenuItem> items = new ArrayList<>();

    public EaseChatExtendMenu(Context context) {
        super(context);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerMenuItem(int titleRes, int iconRes, int itemId, ExtendMenuItemClickListener listener) {
        items.add(new MenuItem(titleRes, iconRes, itemId, listener));
    }

    /** Shows the registered items; call after the last registerMenuItem. */
    public void init() {
        setNumColumns(COLUMNS);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return items.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                MenuItem item = items.get(position);
                cell.setGravity(Gravity.CENTER);
                cell.setText(item.titleRes);
                cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
                return cell;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem item = items.get(position);
                if (item.listener != null) {
                    item.listener.onClick(item.id, view);
                }
            }
        });
    }
}
