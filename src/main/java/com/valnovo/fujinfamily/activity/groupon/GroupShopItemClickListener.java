/*
 * Opens GrouponShopwareActivity for the tapped goods item and passes its group goods id as an
 * extra.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnovo.fujinfamily.activity.groupon.shopware.GrouponShopwareActivity;

class GroupShopItemClickListener implements AdapterView.OnItemClickListener {
  final GroupShopFragment fragment;

  GroupShopItemClickListener(GroupShopFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    Intent intent = new Intent(fragment.getActivity(), GrouponShopwareActivity.class);
    // List positions count the list's header views, so the header count is subtracted to index
    // displayedGoods. With one header, position 3 maps to item 2.
    intent.putExtra("GrouponShopwareFragment.wareId", fragment.displayedGoods.get(i - fragment.pullToRefreshListView.getRefreshableView().getHeaderViewsCount()).getGroupGoodsId());
    fragment.startActivity(intent);
  }
}
