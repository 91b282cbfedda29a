/*
 * Decides what a promote tap does once the login check reports back. A logged-in promoter either
 * shares a ware that is already promoted or adds it to their shop. A logged-in non-promoter gets
 * the reusable signup dialog kept on the adapter, and anyone else is sent to the login screen.
 * Everything is reached through the click listener, which carries the adapter, ware, holder and
 * the promotion flag captured at bind time.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;


class PromoterActionCallback implements StatusCallback {
    final PromoteClickListener clickListener;

    PromoterActionCallback(PromoteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(int statu) {
        // Status 1 from checkLogin means the user is logged in; any other value falls through to
        // the login screen.
        if (statu == 1) {
            if ("Y".equals(UserSession.getIsPromoter(clickListener.adapter.getAdapterContext()))) {
                if ("Y".equals(clickListener.isPromoted)) {
                    String title = "乐购：" + clickListener.wares.getWaresName();
                    StringBuilder bu = new StringBuilder();
                    Urls base = Urls.base;
                    CommonUtil.appendUrl(base, bu, "groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=");
                    // A missing promoted id appends nothing, so the link ends at the query
                    // parameter name.
                    Object promotedId = clickListener.wares.getPromotedWaresId() != null ? (Object) clickListener.wares.getPromotedWaresId() : "";
                    bu.append(promotedId);
                    String url = bu.toString();
                    // Without a cover image the share gets an empty image string rather than a
                    // bare base URL.
                    String img = clickListener.wares.getCoverImg() != null ? base.getBaseDownloadUrl() + clickListener.wares.getCoverImg() : "";
                    String description = clickListener.wares.getWaresName() + "：快来购买吧";
                    CommonUtil.shareContent(clickListener.adapter.fragment.getActivity(), title, url, img, description);
                } else {
                    // Not yet promoted: addToMyShop registers the ware and, on success, opens the
                    // same kind of share itself.
                    clickListener.adapter.addToMyShop(clickListener.wares, clickListener.holder.getLayoutPosition());
                }
            } else {
                // Created once per adapter and reused. It is not cancelable, so the user must pick
                // confirm or cancel. Confirm is rebound to this tap before each show, so it adds
                // the ware just tapped.
                if (clickListener.adapter.promoteDialog == null) {
                    clickListener.adapter.promoteDialog = new AlertDialog.Builder(clickListener.adapter.fragment.getActivity()).setCancelable(false).setTitle("温馨提示")
                            .setMessage("      您确定要加入推广员么？开通后在“我的店铺”中可查看佣金收入。")
                            .setPositiveButton("确认", new ConfirmDialogListener(this))
                            .setNegativeButton("取消", new CancelDialogListener(this)).create();
                }
                clickListener.adapter.promoteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new ConfirmDialogListener(this));
                clickListener.adapter.promoteDialog.show();
            }

        } else {
            // Uses plain startActivity, so unlike the cart path no result comes back to the
            // fragment.
            Intent intent = new Intent(clickListener.adapter.getAdapterContext(), UserLoginActivity.class);
            clickListener.adapter.fragment.startActivity(intent);
        }
    }
}
