/*
 * Opens the dialer for a shop phone number chosen from a list, where urls holds the numbers by
 * list position.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.valnovo.fujinfamily.util.CommonUtil;

class ShopPhoneItemClickListener implements AdapterView.OnItemClickListener{
  final WaresSortFragment fragment;
  final String[] urls;
  ShopPhoneItemClickListener(WaresSortFragment fragment, String[] urls) {
    this.fragment = fragment;
    this.urls = urls;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // 封装ACTION
    // 封装电话的数据
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(CommonUtil.newBuilder("tel:").append(urls[position]).toString()));
    // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in, and the user
    // still places the call. The position must be a valid index into urls.
    fragment.startActivity(intent);
  }
}
