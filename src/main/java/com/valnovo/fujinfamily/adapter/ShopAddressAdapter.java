/*
 * Lists the user's shop delivery addresses and binds delete, set-default and edit actions to each
 * row. Each row shows the joined address, the consignee and the phone, plus a marker image that
 * depends on the isDefault flag "Y" or "N". deleteAddress and setDefaultAddress send authorised
 * requests with the hosting activity and change local data only when the server call succeeds.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.util.List;

public class ShopAddressAdapter extends BaseQuickAdapter {
    /**
     * Held for the edit click listener to open the edit screen from.
     */
    Fragment fragment;

    public ShopAddressAdapter(Fragment fragment, List<UserAddress> data) {
        super(R.layout.item_shop_address, data);
        this.fragment = fragment;
    }

    /**
     * position is the item's index in getData(). On success the row is first announced as removed
     * and then dropped from the data list.
     */
    final void deleteAddress(String addressId, int position) {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) mContext);
        builder.showErrorAlert();
        // Shows a "刪除中..." mask while the request runs.
        builder.showMaskWithMessage("刪除中...");
        builder.setUrl(Urls.delAddress.getValue());
        builder.addParam("keyword", addressId);
        builder.addToken(CommonHttpUtil.getToken(mContext));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                if (b) {
                    notifyItemRemoved(position);
                    getData().remove(position);
                }
            }
        });
        builder.send();
    }

    /**
     * The request sends the address id at position as "keyword". On success every address is set
     * to "N" and the chosen one to "Y", so exactly one address is marked default, and the whole
     * list is redrawn.
     */
    final void setDefaultAddress(int position) {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) mContext);
        builder.showErrorAlert();
        builder.setUrl(Urls.modifyDefaultAddress.getValue());
        builder.addParam("keyword", ((UserAddress) getData().get(position)).getUserAddressId());
        builder.addToken(CommonHttpUtil.getToken(mContext));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                if (b) {
                    for (UserAddress address : (List<UserAddress>) getData()) {
                        address.setIsDefault("N");
                    }
                    ((UserAddress) getItem(position)).setIsDefault("Y");
                    notifyDataSetChanged();
                }
            }
        });
        builder.send();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        UserAddress userAddress = (UserAddress) o;
        String receiver = userAddress.getConsignee();
        String telphon = userAddress.getPhone();
        String country = userAddress.getAddressCountry();
        String street = userAddress.getAddressStreet();
        // The address parts are joined with no separators: province, city, country, street, then
        // detail. Only the country part is replaced by "" when null.
        String dialogAddress = new StringBuilder().append(userAddress.getAddressProvince())
                .append(userAddress.getAddressCity())
                .append(country == null ? "" : country)
                .append(street).append(userAddress.getAddressDetail()).toString();

        String defaultVal = userAddress.getIsDefault();
        baseViewHolder.setText(R.id.address_text, dialogAddress)
                .setText(R.id.address_reciver, receiver)
                .setText(R.id.address_telphone, telphon);
        // Only "N" and "Y" change the marker image. Any other value leaves whatever image the
        // recycled view already had.
        switch (defaultVal) {
            case "N":
                baseViewHolder.setImageResource(R.id.address_default_drawable, R.drawable.nowdoing);
                break;
            case "Y":
                baseViewHolder.setImageResource(R.id.address_default_drawable, R.drawable.ok);
                break;
            default:
                break;
        }

        // Four separate listeners serve delete, the default text, the default marker and edit.
        baseViewHolder.setOnClickListener(R.id.address_delete, new ShopAddressClickListener(this, baseViewHolder, userAddress));
        baseViewHolder.setOnClickListener(R.id.address_default, new ShopAddressRemoveClickListener(this, baseViewHolder));
        baseViewHolder.setOnClickListener(R.id.address_default_drawable, new ShopAddressRemoveButtonListener(this, baseViewHolder));
        baseViewHolder.setOnClickListener(R.id.address_edit, new ShopAddressEditClickListener(this, userAddress));
    }
}
