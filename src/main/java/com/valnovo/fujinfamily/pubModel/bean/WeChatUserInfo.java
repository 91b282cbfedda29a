package com.valnovo.fujinfamily.pubModel.bean;

/**
 * WeChatUserInfo: the WeChat login tokens and the user's WeChat profile,
 * named as in WeChat's own oauth2/userinfo replies. WeChatUserInfoBuilder fills it from the
 * access-token reply.
 */
public class WeChatUserInfo {
    private String access_token;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;
    private String nickname;
    private String sex;
    private String headimgurl;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public static class WeChatUserInfoBuilder {
        private final WeChatUserInfo info = new WeChatUserInfo();

        public WeChatUserInfoBuilder setAccess_token(String access_token) {
            info.setAccess_token(access_token);
            return this;
        }

        public WeChatUserInfoBuilder setRefresh_token(String refresh_token) {
            info.setRefresh_token(refresh_token);
            return this;
        }

        public WeChatUserInfoBuilder setOpenid(String openid) {
            info.setOpenid(openid);
            return this;
        }

        public WeChatUserInfoBuilder setScope(String scope) {
            info.setScope(scope);
            return this;
        }

        public WeChatUserInfoBuilder setUnionid(String unionid) {
            info.setUnionid(unionid);
            return this;
        }

        public WeChatUserInfo build() {
            return info;
        }
    }
}
