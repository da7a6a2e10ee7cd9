package com.belderix.ap25.openanetwork.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts shown for error codes. OaException uses them under OaConstants.ENV 1, with -100 as the
 * fallback for a code that has no entry.
 */
public class ErrorCode {

    public static Map<Integer, String> ErrorMap = new HashMap<>();

    static {
        ErrorMap.put(-100, "未知错误");
        ErrorMap.put(404, "网络连接失败，请检查网络");
        ErrorMap.put(408, "网络请求超时，请稍后重试");
        ErrorMap.put(499, "网络请求失败，请稍后重试");
        ErrorMap.put(10003, "密码需为6-16位，且不能以空格开头");
        ErrorMap.put(20001, "账号不能为空");
        ErrorMap.put(20002, "密码不能为空");
        ErrorMap.put(20004, "验证码不能为空");
        ErrorMap.put(20005, "请输入正确的手机号码");
    }
}
