/*
 * Click handler for the delete control of one item in the promoter goods list. It shows a
 * confirmation dialog and, only on confirm, posts the item's promotedWaresId with the user's token
 * to the delete endpoint. The reply goes to a PromoterGoodsDeleteCallback built around the
 * adapter's fragment. Cancelling sends no request.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

class DeleteWaresClickListener implements View.OnClickListener{
    /**
     * The adapter that built this listener. Its fragment field supplies both the dialog context
     * and the target of the delete callback.
     */
    final PromoterGoodsFragment.ShopWaresAdapter parent;
    final ShopWares wares;

    DeleteWaresClickListener(PromoterGoodsFragment.ShopWaresAdapter shopWaresAdapter, ShopWares wares) {
        this.parent = shopWaresAdapter;
        this.wares = wares;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(parent.fragment.getActivity()).setTitle("温馨提示").setMessage("是否删除该商品？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The fragment is read when the button is pressed, so the request uses whatever
                // fragment the adapter holds at that moment.
                PromoterGoodsFragment fragment = parent.fragment;
                long promotedWaresId = wares.getPromotedWaresId();
                RequestType type = RequestType.POST;
                String url = Urls.deletePromoterShopWare.getValue();
                String token = CommonHttpUtil.getToken(fragment.getActivity());
                HashMap<String, Object> params = new HashMap<>();
                params.put("promotedWaresId", promotedWaresId);
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(type, url, params, null, token, new PromoterGoodsDeleteCallback(fragment));
                HttpJsonAsyncTask.execute(fragment.getActivity(), options);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancel needs no work of its own, because AlertDialog buttons dismiss the dialog
            // themselves.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
}
