/*
 * Carries an error code, a display message and a toast flag as a checked exception. When
 * OaConstants.ENV is 1, any code other than 401 has its message replaced by the ErrorCode.ErrorMap
 * entry for that code, or by the entry for -100 when that lookup is empty. The shorter
 * constructors pass hasToast as false to the three-argument one.
 */
package com.belderix.ap25.openanetwork.exception;

import android.text.TextUtils;

import com.belderix.ap25.openanetwork.bean.ErrorCode;
import com.belderix.ap25.openanetwork.bean.OaConstants;

public class OaException extends Exception {
    public boolean hasToast = false;
    public int code;
    public String msg;

    public OaException() {
    }

    public OaException(int code, String msg, boolean has2Toast) {
        // The superclass keeps the caller's message, so getMessage() can differ from getMsg()
        // after the ENV substitution below.
        super(msg);
        this.code = code;
        this.hasToast = has2Toast;
        if (OaConstants.ENV == 1) {
            if (code == 401) {
                // 401 keeps the original message
            } else {
                msg = ErrorCode.ErrorMap.get(code);
                if (TextUtils.isEmpty(msg)) {
                    msg = ErrorCode.ErrorMap.get(-100);
                }
            }
        }
        this.msg = msg;
    }

    public OaException(String msg) {
        this(0, msg, false);
    }

    public OaException(int code, String msg) {
        this(code, msg, false);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "OaException{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", hasToast=" + hasToast +
                '}';
    }
}
