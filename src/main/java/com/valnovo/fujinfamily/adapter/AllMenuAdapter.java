package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Menu;
import com.valnovo.fujinfamily.bean.Urls;

import java.util.List;

/**
 * Grid of the welcome menus as one flat list: an entry of the group level is a group title (the
 * grid's span lookup gives it a whole row), every other entry is a menu cell with icon and name.
 * A tap on a cell goes to the OnMenuSelectListener; in edit mode the cell shows whether the menu
 * is selected, and the selection flips when the listener accepts the tap.
 */
public class AllMenuAdapter extends RecyclerView.Adapter<AllMenuAdapter.MenuHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_MENU = 1;

    private final Context context;
    private final List<Menu> menus;
    private final boolean editMode;
    private final int groupLevel;
    private OnMenuSelectListener menuSelectListener;

    public interface OnMenuSelectListener {
        /**
         * Returns true when the tap is accepted (in edit mode the menu's selection then flips).
         */
        boolean onMenuSelected(Menu menu);
    }

    public AllMenuAdapter(Context context, List<Menu> menus, boolean editMode, int groupLevel) {
        this.context = context;
        this.menus = menus;
        this.editMode = editMode;
        this.groupLevel = groupLevel;
    }

    public void setMenuSelectListener(OnMenuSelectListener menuSelectListener) {
        this.menuSelectListener = menuSelectListener;
    }

    @Override
    public int getItemViewType(int position) {
        return menus.get(position).getLevel() == groupLevel ? TYPE_GROUP : TYPE_MENU;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_GROUP) {
            return new MenuHolder(inflater.inflate(R.layout.item_all_menu_title, parent, false), viewType);
        }
        return new MenuHolder(inflater.inflate(R.layout.item_all_menu, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        final Menu menu = menus.get(position);
        holder.nameView.setText(menu.getMenuName());
        if (holder.viewType == TYPE_GROUP) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        String imgUrl = menu.getImgUrl();
        if (imgUrl != null && imgUrl.length() > 0) {
            String url = imgUrl.startsWith("http") ? imgUrl : Urls.base.getBaseDownloadUrl() + imgUrl;
            Glide.with(context).load(url).error(R.drawable.emptyimage_m).into(holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.emptyimage_m);
        }
        holder.selectView.setVisibility(editMode && menu.isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuSelectListener == null) {
                    return;
                }
                if (menuSelectListener.onMenuSelected(menu) && editMode) {
                    menu.setSelect(!menu.isSelect());
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final int viewType;
        final TextView nameView;
        ImageView iconView;
        ImageView selectView;

        MenuHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == TYPE_GROUP) {
                nameView = (TextView) itemView.findViewById(R.id.menu_group_title);
            } else {
                nameView = (TextView) itemView.findViewById(R.id.menu_name);
                iconView = (ImageView) itemView.findViewById(R.id.menu_icon);
                selectView = (ImageView) itemView.findViewById(R.id.menu_select);
            }
        }
    }
}
