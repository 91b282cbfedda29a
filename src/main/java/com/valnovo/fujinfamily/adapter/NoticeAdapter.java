/*
 * Renders notice rows and keeps the per-row check state and the options menu's select-all title in
 * step. getView binds each Notice's title, detail and read badge, then installs a position-bound
 * checkbox listener that writes the check state back into the Notice and, through isAllChecked,
 * retitles the menu item. The type field (0 default, 1 view, 2 edit) decides whether checkboxes
 * show. setMenu must run before any checkbox changes state, because the listener dereferences
 * menu.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Notice;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeAdapter extends ArrayAdapter<Notice>
{
	
	private Menu menu;
    /**
     * Holds the same list reference passed to ArrayAdapter, so isAllChecked and getList see the
     * adapter's own items.
     */
    private List<Notice> list = null;

    private int type = 0;  //0 默认 1 查看 2编辑
    
    /**
     * Keyed by row view: a recycled row overwrites its own entry, so the map holds one badge per
     * row view ever inflated, not one per notice.
     */
    private Map<View, BadgeView> mBadgeViewMap;
    
    public NoticeAdapter(Context context, List<Notice> objects)
    {
    	super(context, 0, objects);
    	list = objects;
    	mBadgeViewMap = new HashMap<>();
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Notice notice = getItem(position);
		
		if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_notice_item, parent, false);
        }

        ViewHolder holder = ViewHolder.get(convertView);
        TextView tvTitle = (TextView)holder .getView(R.id.txtTitle);
        TextView bodyTitle = (TextView)holder .getView(R.id.txtBody);
        final CheckBox mCheck = (CheckBox) holder.getView(R.id.notice_check_box);
        
        tvTitle.setText(notice.getTitle()!=null?notice.getTitle():"");
        bodyTitle.setText(notice.getDetail());
        
        BadgeView bv = (BadgeView) holder.getView(R.id.isReadedView); 
        // Either read flag set to "Y" hides the badge; a null or any other value on both keeps it
        // visible.
        if("Y".equals(notice.getIsReaded()) || "Y".equals(notice.getIsPubReaded())){
        	bv.setVisibility(View.GONE);
        }else{
        	bv.setVisibility(View.VISIBLE);
        	
        }
        
        mBadgeViewMap.put(convertView, bv);
        
        
        // The new listener is installed before setChecked below, so the recycled row's old
        // listener, bound to a previous position, never receives this item's state and cannot
        // overwrite another Notice's flag.
        mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getItem(position).setCheck(isChecked);
				if (isAllChecked()) {
					menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
				}else{
					menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
				}
			}
		});
        
        // setChecked fires the listener just installed, which writes the same value back and
        // refreshes the menu title.
        if(notice.isCheck()){
        	mCheck.setChecked(true);
        }else if(!notice.isCheck()){
        	mCheck.setChecked(false);
        }
        
        // View mode clears the stored flag as well as the box, so leaving view mode starts with
        // nothing checked; type 0 leaves visibility as the recycled row had it.
        if( type == 1){
        	notice.setCheck(false);
        	mCheck.setChecked(false);
        	mCheck.setVisibility(View.GONE);
        }else if( type == 2){
        	mCheck.setVisibility(View.VISIBLE);
        }
        
		return convertView;
	}
	
    public void setMenu(Menu menu) {
    	 this.menu = menu;
    }
    
    /**
     * Stops at the first unchecked notice; an empty list yields true.
     */
    protected boolean isAllChecked() {
		boolean flag = true;
		for (Notice n : list) {
			if (!n.isCheck()) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * @return the mBadgeViewMap
	 */
	public Map<View, BadgeView> getBadgeViewMap() {
		return mBadgeViewMap;
	}
	
	public List<Notice> getList() {
		return list;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
