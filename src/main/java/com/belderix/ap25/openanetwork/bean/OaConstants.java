/*
 * Static settings for the account server and the related web APIs: the host, keys, the error-text
 * mode and every endpoint URL. All URLs are built from HOST through BASE_URL, and BAIDU_API_BASE
 * is built from HOST too. Fields are public and mutable, but each derived string is computed only
 * once, when the class initialises.
 */
package com.belderix.ap25.openanetwork.bean;

public class OaConstants {

    /**
     * The account server. One setting: the system property "oa.host", by default the account-server
     * stand-in on this machine (stubs/, see README).
     */
    public static String HOST = System.getProperty("oa.host", "http://localhost:18080");
    /**
     * Fixed when OaConstants is first loaded, so oa.host must be set before then. Assigning HOST
     * later leaves BASE_URL and every endpoint below unchanged.
     */
    public static String BASE_URL = HOST + "/api";
    /** The Baidu web-API base; it points at the same stand-in. */
    public static String BAIDU_API_BASE = HOST + "/baidu";

    /** 1: errors show only the ErrorCode.ErrorMap texts; 0: the server's own texts. */
    public static int ENV = 1;

    /**
     * Public and non-final, so they can be assigned at run time before any code reads them.
     */
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String BAIDU_API_KEY = "YOUR_BAIDU_API_KEY";
    public static String BAIDU_APPID = "YOUR_BAIDU_APPID";
    public static String BAIDU_APP_SECURITY_KEY = "YOUR_BAIDU_SECURITY_KEY";

    /**
     * Each endpoint is BASE_URL plus a path. For example, MD_LOGIN is HOST + "/api/auth/login", so
     * the default host gives a login URL on port 18080.
     */
    public static String MD_CHECK_PHONE = BASE_URL + "/auth/check_phone";
    public static String MD_CHECK_CODE = BASE_URL + "/auth/check_code";
    public static String MD_LOGIN = BASE_URL + "/auth/login";
    public static String MD_REFRESH_TOKEN = BASE_URL + "/auth/refresh_token";
    public static String MD_DESTROY_TOKEN = BASE_URL + "/auth/destroy_token";
    public static String MD_SEND_CODE = BASE_URL + "/auth/send_code";
    public static String MD_RESET_PASSWORD = BASE_URL + "/auth/reset_password";
    public static String CANCEN_ACCOUNT = BASE_URL + "/auth/cancel_account";
    public static String MD_USER_INFO = BASE_URL + "/user/info";
    public static String MD_RESET_USERNAME = BASE_URL + "/user/reset_username";
    public static String MD_ADD_FEEDBACK = BASE_URL + "/feedback/add";
    public static String MD_GET_REPLY_FEEDBACK_LIST = BASE_URL + "/feedback/reply_list";
    public static String MD_ACTION_MESSAGE = BASE_URL + "/message/action";
    public static String MD_MESSAGE = BASE_URL + "/message/preview";
    public static String PUSH_BIND_PHONE = BASE_URL + "/push/bind_phone";
    public static String BIND_DEVICE = BASE_URL + "/device/bind";
    /** An iotId is appended. */
    public static String DELETE_DEVICE = BASE_URL + "/device/delete/";
    /** An iotId is appended. */
    public static String GET_DEVICE_ACTIVATION_DATE = BASE_URL + "/device/activation_date/";
    /**
     * Unlike DELETE_DEVICE, these have no trailing slash and are used as they stand.
     */
    public static String BIND_DEVICE_LOCATION = BASE_URL + "/device/location/bind";
    public static String GET_DEVICE_LOCATION = BASE_URL + "/device/location";
    public static String GET_FAQ_URL = BASE_URL + "/device/faq_url";
    public static String GET_WEATHERL = BASE_URL + "/weather";
    public static String USER_HABIT = BASE_URL + "/user/habit";
}
