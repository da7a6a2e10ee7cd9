/*
 * Holds the token pair that fastjson parses from the server's JSON. @JSONField maps the snake_case
 * keys access_token and refresh_token onto the camelCase fields.
 */
package com.belderix.ap25.openanetwork.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The tokens the account server returns on login, register and refresh.
 */
public class TokenMsg {

    @JSONField(name = "access_token")
    private String accessToken;
    @JSONField(name = "refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
