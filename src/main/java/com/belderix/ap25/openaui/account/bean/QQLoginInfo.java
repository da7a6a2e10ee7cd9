package com.belderix.ap25.openaui.account.bean;

/**
 * The QQ login response as the login screen parses it with fastjson; only the openid is used.
 */
public class QQLoginInfo {
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
