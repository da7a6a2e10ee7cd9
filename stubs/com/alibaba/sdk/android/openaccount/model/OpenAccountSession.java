// Stand-in for OpenAccount's session (com.alibaba.sdk.android.openaccount.model.OpenAccountSession): the signed-in identity.
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
    /** The stable identity of the account: its phone number, or its user id when it has none. */
    private final String userId;

    public OpenAccountSession(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "OpenAccountSession{userId='" + userId + "'}";
    }
}
