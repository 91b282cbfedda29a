/*
 * Handles taps on the shop's contact control by reading the two phone numbers from the fragment's
 * shopInfo and picking one of four cases. With both numbers it shows a dialog that lists them;
 * with exactly one it opens the dialer on that number; with none it shows a toast. ACTION_DIAL
 * only fills the number into the dialer and does not place the call. shopInfo has to be non-null
 * when the tap arrives.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

class CallShopClickListener implements View.OnClickListener {
    private final ShopInfoDetailFragment detailFragment;

    CallShopClickListener(ShopInfoDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        String shopContactPhone1 = detailFragment.shopInfo.getTelephone1();
        String shopContactPhone2 = detailFragment.shopInfo.getTelephone2();
        if (shopContactPhone1 != null && shopContactPhone2 != null) {
            // phones is final so the anonymous item listener can read it; row 0 holds telephone1
            // and row 1 holds telephone2.
            final String[] phones = new String[]{shopContactPhone1, shopContactPhone2};
            ListView lv = new ListView(detailFragment.getActivity());
            lv.setAdapter(new ArrayAdapter<>(detailFragment.getActivity(), android.R.layout.simple_list_item_1, phones));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen number gets a "tel:" prefix to form the URI; tapping row 1 dials
                    // telephone2.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[position]));
                    detailFragment.startActivity(intent);
                }
            });
            new AlertDialog.Builder(detailFragment.getActivity())
                    .setView(lv)
                    .setTitle("团购商品电话")
                    .create().show();
        } else if (shopContactPhone1 != null && shopContactPhone2 == null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopContactPhone1));
            detailFragment.startActivity(intent);
        } else if (shopContactPhone1 == null && shopContactPhone2 != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopContactPhone2));
            detailFragment.startActivity(intent);
        } else {
            Toast.makeText(detailFragment.getActivity(), "该商家暂无电话。", Toast.LENGTH_SHORT).show();
        }
    }
}
