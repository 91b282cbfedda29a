/*
 * Fills order rows with the ware name, order date, quantity, total price, image and a state label.
 * getView derives the total as unit price times quantity, formats the date, and maps the numeric
 * state string to a Chinese label plus an optional action button. The button is hidden first and
 * shown only for states that need an action, so recycled rows never keep a stale button.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.OrderInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends ArrayAdapter<OrderInfo>{
    /**
     * Custom list adapter that fits our data into the listview
     * @param context
     * @param objects
     */
    public OrderAdapter(Context context, List<OrderInfo> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order_info, parent, false);
        }
        
        OrderInfo item = getItem(position);

        String name = item.getWaresName();
        String url = "";
        Float priceTemp = item.getSinglePrice();
        Float numberTemp = item.getQuantity();
        String price = "";
        if(priceTemp != null && numberTemp != null) {
        	// Float multiplication, so a unit price of 12.5 and quantity 2.0 give "25.0"; if
        	// either is null the price text ends as "總價: ￥" with no number.
        	price = String.valueOf(priceTemp * numberTemp);
        }
        // The state must be a decimal integer string; Integer.parseInt throws on null or
        // non-numeric text before any view is bound.
        int s = Integer.parseInt(item.getState());
        Date orderTime = item.getOrderDate();
        // A new formatter per call, using the device's default locale, yields text such as
        // "2023年05月07日" style output from yyyy年MM月dd日.
        SimpleDateFormat orderFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());//日期格式化
        String orderTimeString = "";
        if(orderTime != null) {
        	orderTimeString = orderFormat.format(orderTime);
        }
        ViewHolder holder = ViewHolder.get(convertView);
        ImageView mImageView = (ImageView) holder.getView(R.id.order_item_image);
        TextView mTitle = (TextView)holder .getView(R.id.order_item_title);
        TextView mState = (TextView)holder.getView(R.id.order_item_state);
        TextView mDate = (TextView)holder.getView(R.id.order_item_date);
        TextView mNum = (TextView)holder.getView(R.id.order_item_num);
        TextView mPrice = (TextView)holder.getView(R.id.order_item_price);
        TextView mBtn = (TextView)holder.getView(R.id.order_item_btn);
        
        // url stays empty, so Glide loads the bare Urls.baseLoad value, showing stat_notify_sync
        // while loading and emptyimage_s on failure.
        Glide.with(getContext())
        .load(Uri.parse(Urls.baseLoad.getValue()+url))
        .error(R.drawable.emptyimage_s)
        .placeholder(android.R.drawable.stat_notify_sync)
        .into(mImageView);
        
        mTitle.setText(name!=null?name:"");
        mDate.setText(orderTimeString);
        // Float.toString keeps the fraction, so a quantity of 3 shows as "數量: 3.0".
        mNum.setText(numberTemp!=null?"數量: " + numberTemp.toString():"");
        mPrice.setText("總價: ￥"+price);
        // Reset before the switch because a recycled row may still show the button from a
        // pending-payment or pending-review order.
        mBtn.setVisibility(View.GONE);
        
        String state = "";
        String btnText = null;
        // States 1, 2 and 3 carry an action label and visible button; 0 and 4 to 8 only get a
        // label; any other number, such as 9 or -1, shows "獲取異常".
        switch (s) {
        case 0:
        	state = "開立";
        	break;
        case 1:
        	state = "待付款";
        	btnText = "付款";
    		mBtn.setVisibility(View.VISIBLE);
        	break;
        case 2:
        	state = "待使用";
        	btnText = "使用";
    		mBtn.setVisibility(View.VISIBLE);
        	break;
        case 3:
        	state = "待評價";
        	btnText = "評價";
    		mBtn.setVisibility(View.VISIBLE);
        	break;
        case 4:
        	state = "已評價";
        	break;
        case 5:
        	state = "退款申請中";
        	break;
        case 6:
        	state = "已退款";
        	break;
        case 7:
        	state = "已取消";
        	break;
        case 8:
        	state = "已失效";
        	break;
        default:
        	state = "獲取異常";
			break;
		}
        mState.setText(state);
        // btnText stays null for states without an action, which leaves the hidden button with
        // empty text.
        mBtn.setText(btnText);

        return convertView;
    }
}
