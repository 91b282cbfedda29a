/*
 * Customizes the one-key share content for each target platform on the about screen. SMS and email
 * share plain text from shareShortMsg with the URL and image cleared, and email also takes the app
 * name as its title. WeChat and Moments share a web page titled with shareMsg. QZone and QQ get
 * the app name as title plus a title link. Any other platform keeps its parameters unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valnovo.fujinfamily.R;

class ShareCallback implements ShareContentCustomizeCallback {
    final AboutFragment fragment;

    ShareCallback(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String name = platform.getName();
        if (ShortMessage.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            // The URL and image are cleared so the message goes out as text only.
            paramsToShare.setUrl(null);
            paramsToShare.setImagePath(null);
            paramsToShare.setText(fragment.getString(R.string.shareShortMsg));
        } else if (Email.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            paramsToShare.setImagePath(null);
            paramsToShare.setUrl(null);
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setText(fragment.getString(R.string.shareShortMsg));
        } else if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            // Web-page type with an empty text leaves shareMsg as the title and the download page
            // as the link.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setTitle(fragment.getString(R.string.shareMsg));
            paramsToShare.setText("");
            paramsToShare.setUrl("http://www.portal.example/app/appDownloadNew.jsp");
        } else if (QZone.NAME.equals(name)) {
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("http://www.portal.example/app/appDownloadNew.jsp");
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://www.portal.example/app/");
        } else if (QQ.NAME.equals(name)) {
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("http://www.portal.example/app/appDownloadNew.jsp");
        }
    }
}
