// Stand-in for OpenAccount's login service (com.alibaba.sdk.android.openaccount.OpenAccountService).
// authCodeLogin takes the account server's access token and resolves it to a stable identity with
// the account server's user-info call; the session is kept in the app's preferences, as the SDK
// keeps a login across launches.
package com.alibaba.sdk.android.openaccount;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.belderix.ap25.openanetwork.bean.OaConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OpenAccountService {
    private static final String PREFS = "openaccount_session";
    private static final String KEY_IDENTITY = "identity";
    /** Code reported when the account server can't be reached. */
    private static final int CODE_NETWORK = 404;

    public void authCodeLogin(Context context, final String authCode, final LoginCallback callback) {
        if (OpenAccountSDK.context == null) {
            OpenAccountSDK.init(context);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = getUserInfo(authCode);
                } catch (IOException e) {
                    callback.onFailure(CODE_NETWORK, String.valueOf(e.getMessage()));
                    return;
                }
                JSONObject response;
                try {
                    response = JSON.parseObject(body);
                } catch (RuntimeException e) {
                    response = null;
                }
                if (response == null || response.getInteger("code") == null) {
                    callback.onFailure(CODE_NETWORK, "bad user info response: " + body);
                    return;
                }
                int code = response.getIntValue("code");
                if (code != 0) {
                    String msg = response.getString("msg");
                    callback.onFailure(code, msg != null ? msg : body);
                    return;
                }
                JSONObject data = response.getJSONObject("data");
                String identity = null;
                if (data != null) {
                    identity = data.getString("phone");
                    if (identity == null || identity.isEmpty()) identity = data.getString("id");
                    if (identity == null || identity.isEmpty()) identity = data.getString("username");
                }
                if (identity == null || identity.isEmpty()) {
                    callback.onFailure(code, "user info has no identity: " + body);
                    return;
                }
                prefs().edit().putString(KEY_IDENTITY, identity).commit();
                callback.onSuccess(new OpenAccountSession(identity));
            }
        }, "OpenAccount-login").start();
    }

    /** The signed-in session, or null when nobody is signed in. */
    public OpenAccountSession getSession() {
        if (OpenAccountSDK.context == null) {
            return null;
        }
        String identity = prefs().getString(KEY_IDENTITY, null);
        return identity == null ? null : new OpenAccountSession(identity);
    }

    public void logout() {
        if (OpenAccountSDK.context != null) {
            prefs().edit().remove(KEY_IDENTITY).commit();
        }
    }

    private static SharedPreferences prefs() {
        return OpenAccountSDK.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getUserInfo(String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(OaConstants.MD_USER_INFO).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Authorization", "Token " + token);
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
