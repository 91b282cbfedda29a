/*
 * Adjusts the share content for each target platform just before sending. SMS and email share
 * plain text from the short share message with no link or image, and email also uses the app name
 * as its title. WeChat and Moments share a web page titled with the share message and pointing at
 * the download page. QZone, QQ and Sina Weibo get the app name as title and site, with links to
 * the download page and the app site. Platforms not listed keep the parameters they already have.
 */
package com.valnovo.fujinfamily.activity.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valnovo.fujinfamily.R;

class ShareCustomizer implements ShareContentCustomizeCallback {
    final SettingFragment fragment;

    ShareCustomizer(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String name = platform.getName();
        if (ShortMessage.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            // Clearing the URL and image path means the SMS goes out as text only.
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
            // For both WeChat targets the share type is set to a web page, with the text left
            // empty.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setTitle(fragment.getString(R.string.shareMsg));
            paramsToShare.setText("");
            paramsToShare.setUrl("http://www.portal.example/app/appDownload.jsp");
        } else if (QZone.NAME.equals(name)) {
            // QZone and QQ do not set a share type, so whatever type was already in the parameters
            // stays. Only Sina Weibo forces the web page type in this group.
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("http://www.portal.example/app/appDownload.jsp"); // 标题的超链接
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://www.portal.example/app/");
        } else if (QQ.NAME.equals(name)) {
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("http://www.portal.example/app/appDownload.jsp"); // 标题的超链接
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://www.portal.example/app/");
        } else if (SinaWeibo.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("http://www.portal.example/app/appDownload.jsp"); // 标题的超链接
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://www.portal.example/app/");
        }

    }
}
