/*
 * Customizes the share payload for a PubNoticeDetailFragment notice according to the platform
 * picked in the one-key share dialog. Each branch builds the notice link from fragment.noticeId.
 * ShortMessage and Email send plain text with the title and link, and the two Wechat platforms
 * share a webpage. QZone, QQ, SinaWeibo and TencentWeibo set a title, a title link and a site. A
 * platform that matches no branch keeps the parameters it was given.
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

class ShareContentCallback implements ShareContentCustomizeCallback {
    final PubNoticeDetailFragment fragment;

    ShareContentCallback(PubNoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String name = platform.getName();
        // Text-only share: the URL and image path are cleared, so only the text body with the
        // notice title and link is sent.
        if (ShortMessage.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            paramsToShare.setUrl(null);
            paramsToShare.setImagePath(null);
            paramsToShare.setText("員工之家公告信息：" + fragment.title + " http://www.portal.example/app/share.jsp?id=" + String.valueOf(fragment.noticeId));
        } else if (Email.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            paramsToShare.setImagePath(null);
            paramsToShare.setUrl(null);
            // Email also gets a subject taken from the app name resource.
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setText("員工之家公告信息：" + fragment.title + " http://www.portal.example/app/share.jsp?id=" + String.valueOf(fragment.noticeId));
        } else if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            // The webpage type carries the link in setUrl. The text is set empty, and the notice
            // title goes into the title.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setTitle("員工之家--公告信息 " + fragment.title);
            paramsToShare.setText("");
            paramsToShare.setUrl("http://www.portal.example/app/share.jsp?id=" + String.valueOf(fragment.noticeId));
        } else if (QZone.NAME.equals(name)){
            paramsToShare.setTitle(fragment.getString(R.string.app_name) + "的公告信息");
            paramsToShare.setTitleUrl("http://www.portal.example/app/share.jsp?id=" + String.valueOf(fragment.noticeId)); // 标题的超链接
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://www.portal.example/app/");
        } else if (QQ.NAME.equals(name)){
            paramsToShare.setTitle(fragment.getString(R.string.app_name) + "的公告信息");
            paramsToShare.setTitleUrl("http://www.portal.example/app/share.jsp?id=" + String.valueOf(fragment.noticeId)); // 标题的超链接
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://www.portal.example/app/");
        } else if (SinaWeibo.NAME.equals(name)){
            paramsToShare.setTitle(fragment.getString(R.string.app_name) + "的公告信息");
            paramsToShare.setTitleUrl("http://www.portal.example/app/share.jsp?id=" + String.valueOf(fragment.noticeId)); // 标题的超链接
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://www.portal.example/app/");
        } else if ("TencentWeibo".equals(name)){
            paramsToShare.setTitle(fragment.getString(R.string.app_name) + "的公告信息");
            paramsToShare.setTitleUrl("http://www.portal.example/app/share.jsp?id=" + String.valueOf(fragment.noticeId)); // 标题的超链接
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://www.portal.example/app/");
        }
    }
}
