// Stand-in for the device center's error (com.aliyun.alink.business.devicecenter.base.DCErrorCode); subcode is a number in text.
package com.aliyun.alink.business.devicecenter.base;

public class DCErrorCode {
    public String code;
    public String subcode;
    public String msg;

    public DCErrorCode(String code, String subcode, String msg) {
        this.code = code;
        this.subcode = subcode;
        this.msg = msg;
    }
}
