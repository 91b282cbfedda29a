/*
 * Timer task that starts BonusGoodsDetailActivity from the given fragment and passes its
 * bonusGoodsId under the detail fragment's argument key. It runs on the Timer thread, not the main
 * thread.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.content.Intent;

import java.util.TimerTask;

class RedirectToDetailTask extends TimerTask {

    final BonusPaySuccessFragment fragment;

    RedirectToDetailTask(BonusPaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        android.content.Intent intent = new Intent(fragment.getActivity(), BonusGoodsDetailActivity.class);
        intent.putExtra("BonusGoodsDetailFragment.bonus_goods_id", fragment.bonusGoodsId);
        fragment.startActivity(intent);
    }
}
