/*
 * Adjusts share parameters for each target platform, matched by comparing platform.getName() with
 * each platform class's NAME. ShortMessage and Email get plain text, Wechat and WechatMoments get
 * a web page link to the download page, and QZone and QQ get linked titles. Any other platform
 * keeps its params unchanged.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valnovo.fujinfamily.R;

class ShareCustomizer implements ShareContentCustomizeCallback {
    final UserManagerFragment managerFragment;

    ShareCustomizer(UserManagerFragment userManagerFragment) {
        this.managerFragment = userManagerFragment;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams params) {
        String name = platform.getName();
        if (ShortMessage.NAME.equals(name)) {
            // Text-only share, with the URL and image cleared so only the shareShortMsg text is
            // sent.
            params.setShareType(Platform.SHARE_TEXT);
            params.setUrl(null);
            params.setImagePath(null);
            params.setText(this.managerFragment.getString(R.string.shareShortMsg));
        } else if (Email.NAME.equals(name)) {
            params.setShareType(Platform.SHARE_TEXT);
            params.setImagePath(null);
            params.setUrl(null);
            // Same as the short-message case, plus the app name as the title.
            params.setTitle(this.managerFragment.getString(R.string.app_name));
            params.setText(this.managerFragment.getString(R.string.shareShortMsg));
        } else if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            // Web page share whose title is shareMsg, whose text is empty and whose link is the
            // app download page.
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(this.managerFragment.getString(R.string.shareMsg));
            params.setText("");
            params.setUrl("http://download.example/ccm/appDownload.htmx");
        } else if (QZone.NAME.equals(name)) {
            // The title links to the download page, and the site name and site URL are filled in
            // too.
            params.setTitle(this.managerFragment.getString(R.string.app_name));
            params.setTitleUrl("http://download.example/ccm/appDownload.htmx");
            params.setSite(this.managerFragment.getString(R.string.app_name));
            params.setSiteUrl("http://portal.example/ccm/");
        } else if (QQ.NAME.equals(name)) {
            // Only the title and its link are set, and every other parameter stays as supplied.
            params.setTitle(this.managerFragment.getString(R.string.app_name));
            params.setTitleUrl("http://download.example/ccm/appDownload.htmx");
        }
    }
}
