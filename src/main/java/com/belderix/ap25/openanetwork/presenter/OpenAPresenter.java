/*
 * Wraps each OpenA endpoint in a method that builds a parameter map and passes it to the HTTP
 * helpers inherited from EasyHttps, along with a path and often the app id from OaConstants. Each
 * public method works in two modes. When an EasySuccess is given, the callback-style helper runs
 * and null is returned; with none, the Rx-style helper's Observable is returned for the caller to
 * subscribe to. Most methods that take a token hand it to the helper's token argument, while
 * cancelAccount sends it in the body. Optional values are left out under checks that differ per
 * method, some on null and some on empty.
 */
package com.belderix.ap25.openanetwork.presenter;

import android.text.TextUtils;

import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.bean.UserBean;
import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openanetwork.core.EasyHttps;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * OpenA接口调用入口
 */

public abstract class OpenAPresenter extends EasyHttps {

    /**
     * 检测手机或者邮箱是否存在
     *
     * @param countryZone 选填
     * @param account     手机或邮箱
     * @param callBack
     * @return
     */
    public Observable checkAccount(String countryZone, String account, EasySuccess... callBack) {
        // area is put even when countryZone is null, unlike sendCodeForRegister, which leaves it
        // out; how a null value is sent depends on EasyHttps.
        HashMap<String, Object> params = new HashMap<>();
        params.put("area", countryZone);
        params.put("account", account);
        params.put("appid", OaConstants.APP_ID);
        // In callback mode only callBack[0] is used, any further callbacks are ignored and null is
        // returned, so callers that pass a callback must not use the result.
        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_CHECK_PHONE, params, callBack[0]);
            return null;
        }
        // Without a callback the request comes back as an Observable for the caller to subscribe
        // to.
        return doRxHttpsPost(OaConstants.MD_CHECK_PHONE, params);
    }

    /**
     * 检测验证码是否正确
     *
     * @param account  手机号码
     * @param code     验证码
     * @param callBack
     * @return
     */
    public Observable<String> checkCode(String account, String code, EasySuccess... callBack) {

        // Sends account, code and appid; loginByCode in LoginRegisterPresenter chains this
        // Observable and parses its response as a TokenMsg.
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("code", code);
        params.put("appid", OaConstants.APP_ID);

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_CHECK_CODE, params, callBack[0]);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_CHECK_CODE, params);
    }

    /**
     * 手机号码or邮箱 可用
     *
     * @param account
     * @param callBack
     * @return
     */
    public Observable checkAccount(String account, EasySuccess... callBack) {
        // Same endpoint as the zone overload, minus the area key.
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("appid", OaConstants.APP_ID);
        if (callBack.length > 0) {

            doHttpsPost(OaConstants.MD_CHECK_PHONE, params, callBack[0]);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_CHECK_PHONE, params);
    }

    /**
     * 密码登录
     *
     * @param account     手机号/邮箱
     * @param password    密码
     * @param callBack
     * @return
     */
    public Observable loginByPwd(String account, String password, EasySuccess... callBack) {
        // LoginRegisterPresenter calls this with no callback, so its login always takes the
        // Observable branch here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("appid", OaConstants.APP_ID);
        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_LOGIN, params, callBack[0]);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_LOGIN, params);
    }

    /**
     * 密码登录
     *
     * @param countryZone 区号 比如 +86
     * @param account     手机号/邮箱
     * @param password    密码
     * @param callBack
     * @return
     */
    public Observable loginByPwd(String countryZone, String account, String password, EasySuccess... callBack) {
        // area is always sent here; the login flow picks this overload only when it has a non-null
        // zone.
        HashMap<String, Object> params = new HashMap<>();
        params.put("area", countryZone);
        params.put("account", account);
        params.put("password", password);
        params.put("appid", OaConstants.APP_ID);
        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_LOGIN, params, callBack[0]);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_LOGIN, params);
    }

    /**
     * 刷新token
     *
     * @param refreshToken
     * @param callBack
     * @return
     */
    public Observable refreshToken(String refreshToken, EasySuccess... callBack) {
        // An empty or null token throws at once, before any request and even in callback mode, so
        // the callback never hears of it. Unlike most requests here, no appid is sent.
        if (TextUtils.isEmpty(refreshToken))
            throw new RuntimeException("refreshToken can't be null");

        HashMap<String, Object> params = new HashMap<>();
        params.put("refresh_token", refreshToken);

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_REFRESH_TOKEN, params, callBack[0]);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_REFRESH_TOKEN, params);
    }

    /**
     * 使access token立即失效
     *
     * @param callBack
     * @return
     */
    public Observable destroyToken(EasySuccess... callBack) {
        // No body is sent, and the helper variant without a token is used.
        if (callBack.length > 0) {
            doHttpsPostNoParams(OaConstants.MD_DESTROY_TOKEN, callBack[0]);
            return null;
        }
        return doRxHttpsPostNoParams(OaConstants.MD_DESTROY_TOKEN);
    }

    /**
     * 使access token立即失效
     *
     * @param callBack
     * @return
     */
    public Observable destroyToken(String token, EasySuccess... callBack) {
        // Same request, with the given token handed to the helper.
        if (callBack.length > 0) {
            doHttpsPostNoParams(OaConstants.MD_DESTROY_TOKEN, callBack[0], token);
            return null;
        }
        return doRxHttpsPostNoParams(OaConstants.MD_DESTROY_TOKEN, token);
    }


    /**
     * 注册发送验证码
     *
     * @param account
     * @param callBack
     * @return
     */
    public Observable sendCodeForRegister(String account, EasySuccess... callBack) {
        // A null zone makes the three-argument overload leave area out.
        return sendCodeForRegister(account, null, callBack);
    }

    /**
     * 注册发送验证码
     *
     * @param account
     * @param callBack
     * @return
     */
    public Observable sendCodeForRegister(String account, String countryZone, EasySuccess... callBack) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        // Register and change-password codes share MD_SEND_CODE, and only flag differs: 1 here and
        // 2 for change password.
        params.put("flag", "1");
        // A null zone is left out, but an empty string is still sent.
        if (countryZone != null) {
            params.put("area", countryZone);
        }
        params.put("appid", OaConstants.APP_ID);

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_SEND_CODE, params, callBack[0]);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_SEND_CODE, params);
    }

    /**
     * 修改密码发送验证码
     *
     * @param account
     * @param callBack
     * @return
     */
    public Observable sendCodeForChangePwd(String account, EasySuccess... callBack) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("flag", "2");
        params.put("appid", OaConstants.APP_ID);

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_SEND_CODE, params, callBack[0]);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_SEND_CODE, params);
    }

    /**
     * 修改密码发送验证码
     *
     * @param account
     * @param token
     * @param callBack
     * @return
     */
    public Observable sendCodeForChangePwd(String account, String token, EasySuccess... callBack) {

        // Same body as the overload above, with the token handed to the helper.
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("flag", "2");
        params.put("appid", OaConstants.APP_ID);

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_SEND_CODE, params, callBack[0], token);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_SEND_CODE, params, token);
    }

    /**
     * 首次修改密码|修改密码|重置密码
     *
     * @param password
     * @param callBack
     * @return
     */
    public Observable setPassword(String password, EasySuccess... callBack) {
        // An empty old password means old_password is left out, and the empty token is forwarded
        // to the helper as it is.
        return setPassword("", password, "", callBack);
    }

    /**
     * 首次修改密码|修改密码|重置密码
     *
     * @param password 新密码
     * @param token
     * @param callBack
     * @return
     */
    public Observable<String> setPassword(String password, String token, EasySuccess... callBack) {
        return setPassword("", password, token, callBack);
    }

    /**
     * 首次修改密码|修改密码|重置密码
     *
     * @param password 新密码
     * @param token
     * @param callBack
     * @return
     */
    public Observable setPassword(String oldPassword, String password, String token, EasySuccess... callBack) {

        // The new password is always sent and old_password only when non-empty; no appid is added.
        HashMap<String, Object> params = new HashMap<>();
        params.put("password", password);
        if (!TextUtils.isEmpty(oldPassword)) {
            params.put("old_password", oldPassword);
        }

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_RESET_PASSWORD, params,
                    callBack[0], token);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_RESET_PASSWORD, params, token);


    }

    /**
     * 获取用户信息
     *
     * @param callBack
     * @return
     */
    public Observable getUserInfo(EasySuccess... callBack) {

        // GET with no parameters and no token argument.
        if (callBack.length > 0) {
            doHttpsGetNoParams(OaConstants.MD_USER_INFO, callBack[0]);
            return null;
        }
        return doRxHttpsGetNoParams(OaConstants.MD_USER_INFO);
    }

    /**
     * 注销账号
     *
     * @param callBack
     * @return
     */
    public Observable cancelAccount(String token, EasySuccess... callBack) {
        // The token travels as a body parameter and the helper is called without its token
        // argument, unlike the other token methods here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        if (callBack.length > 0) {
            doHttpsPost(OaConstants.CANCEN_ACCOUNT, params, callBack[0]);
            return null;
        }
        return doRxHttpsPost(OaConstants.CANCEN_ACCOUNT, params);
    }

    /**
     * 获取用户信息
     *
     * @param token
     * @param callBack
     * @return
     */
    public Observable getUserInfo(String token, EasySuccess... callBack) {


        // Same GET as above, with the token handed to the helper.
        if (callBack.length > 0) {
            doHttpsGetNoParams(OaConstants.MD_USER_INFO, callBack[0], token);
            return null;
        }
        return doRxHttpsGetNoParams(OaConstants.MD_USER_INFO, token);


    }

    /**
     * 设置语言
     *
     * @param language 默认"zh"
     * @param token
     * @param callBack
     * @return
     */
    public Observable setLanguage(String language, String token, EasySuccess... callBack) {
        // PUT to the same path that getUserInfo reads; the language is sent as given, with no
        // default applied in this method.
        HashMap<String, Object> params = new HashMap<>();
        params.put("language", language);

        if (callBack.length > 0) {
            doHttpsPut(OaConstants.MD_USER_INFO, params, callBack[0], token);
            return null;
        }
        return doRxHttpsPut(OaConstants.MD_USER_INFO, params, token);


    }

    /**
     * 设置昵称
     *
     * @param userName
     * @param token
     * @param callBack
     * @return
     */
    public Observable resetUserName(String userName, String token, EasySuccess... callBack) {

        // POST to its own path; setUserInfo can also send a username, but by PUT to the user-info
        // path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", userName);

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_RESET_USERNAME, params, callBack[0], token);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_RESET_USERNAME, params, token);


    }

    /**
     * 修改个人信息
     *
     * @param userBean 参数不为null的时候会上传，所以只需要设置需要修改的字段
     * @param callBack
     *                 phone   可选
     *                 email   可选
     *                 avatar   可选
     *                 birthday   可选
     *                 sex   可选
     *                 city   可选
     */
    public Observable setUserInfo(UserBean userBean, EasySuccess... callBack) {
        // Passes a null token, so setUser takes the branch without a token; without a callback
        // the observable is returned.
        return setUser(userBean, null, callBack.length > 0 ? callBack[0] : null);
    }

    /**
     * 修改个人信息
     *
     * @param userBean 需要修改的内容
     * @param token
     * @param callBack
     */
    public Observable setUserInfo(UserBean userBean, String token, EasySuccess callBack) {
        // A null callback here selects the Observable branch of setUser.
        return setUser(userBean, token, callBack);
    }

    /**
     * 修改个人信息
     */
    private Observable setUser(UserBean userBean, String token, EasySuccess callBack) {
        // Only fields with content are sent: each string is skipped when null or empty, and sex is
        // skipped when -1. A bean with city set, sex 1 and the rest empty sends {city, sex}, while
        // an empty bean with sex -1 sends an empty map. userBean itself must not be null, as its
        // getters are called directly.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(userBean.getAvatar()))
            params.put("avatar", userBean.getAvatar());
        if (!TextUtils.isEmpty(userBean.getBirthday()))
            params.put("birthday", userBean.getBirthday());

        // 0 and every other value except -1 are sent as numbers.
        if (userBean.getSex() != -1)
            params.put("sex", userBean.getSex());

        if (!TextUtils.isEmpty(userBean.getCity()))
            params.put("city", userBean.getCity());

        if (!TextUtils.isEmpty(userBean.getAddress()))
            params.put("address", userBean.getAddress());

        if (!TextUtils.isEmpty(userBean.getUsername()))
            params.put("username", userBean.getUsername());

        if (!TextUtils.isEmpty(userBean.getPhone()))
            params.put("phone", userBean.getPhone());

        if (!TextUtils.isEmpty(userBean.getEmail()))
            params.put("email", userBean.getEmail());

        if (!TextUtils.isEmpty(userBean.getName()))
            params.put("name", userBean.getName());

        if (!TextUtils.isEmpty(userBean.getCompany()))
            params.put("company", userBean.getCompany());

        if (!TextUtils.isEmpty(userBean.getJob()))
            params.put("job", userBean.getJob());


        // A null or empty token takes the helpers without a token, so passing an empty string acts
        // like the tokenless overload.
        if (!TextUtils.isEmpty(token)) {
            // A null callback selects the Observable branch, the same rule the tokenless branch
            // below uses.
            if (callBack != null) {
                doHttpsPut(OaConstants.MD_USER_INFO, params, callBack, token);
                return null;
            }
            return doRxHttpsPut(OaConstants.MD_USER_INFO, params, token);
        } else {
            if (callBack != null) {
                doHttpsPut(OaConstants.MD_USER_INFO, params, callBack);
                return null;
            }
            return doRxHttpsPut(OaConstants.MD_USER_INFO, params);
        }

    }

    /**
     * 提交反馈
     *
     * @param content
     * @param phone
     * @param category
     * @param device
     * @param token
     * @param callBack
     * @return
     */
    public Observable addFeedback(String content, String phone, String category, String device, String token, EasySuccess... callBack) {

        // Content is always sent. Category and device are skipped only when null, so empty strings
        // still go out, while phone is skipped when empty and is sent as contact_phone.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedback_content", content);
        if (category != null)
            params.put("category", category);
        if (device != null)
            params.put("device", device);
        if (!TextUtils.isEmpty(phone)) {
            params.put("contact_phone", phone);
        }
        if (callBack.length > 0) {
            doHttpsPost(OaConstants.MD_ADD_FEEDBACK, params, callBack[0], token);
            return null;
        }
        return doRxHttpsPost(OaConstants.MD_ADD_FEEDBACK, params, token);


    }

    /**
     * 获取意见反馈列表
     *
     * @param page
     * @param token
     * @param callBack
     * @return
     */
    public Observable getFeedBackList(int page, String token, EasySuccess... callBack) {

        // Sent as a GET with the page number as its only parameter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);

        if (callBack.length > 0) {
            doHttpsGet(OaConstants.MD_GET_REPLY_FEEDBACK_LIST, params, callBack[0], token);
            return null;
        }
        return doRxHttpsGet(OaConstants.MD_GET_REPLY_FEEDBACK_LIST, params, token);


    }

    /**
     * 获取消息中心列表
     *
     * @param page
     * @param category
     * @param token
     * @param callBack
     * @return
     */
    public Observable getActMessage(int page, int category, String token, EasySuccess... callBack) {

        // GET with page and category as numeric parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("category", category);

        if (callBack.length > 0) {
            doHttpsGet(OaConstants.MD_ACTION_MESSAGE, params, callBack[0], token);
            return null;
        }
        return doRxHttpsGet(OaConstants.MD_ACTION_MESSAGE, params, token);


    }

    /**
     * 消息中心入口数据
     *
     * @param token
     * @param callBack
     * @return
     */
    public Observable getPreviewMessage(String token, EasySuccess... callBack) {

        // GET with no parameters, only the token.
        if (callBack.length > 0) {
            doHttpsGetNoParams(OaConstants.MD_MESSAGE, callBack[0], token);
            return null;
        }
        return doRxHttpsGetNoParams(OaConstants.MD_MESSAGE, token);


    }


    /**
     * 获取意见反馈列表
     *
     * @param page
     * @param callBack
     * @return
     */
    public Observable getFeedBackList(int page, EasySuccess... callBack) {
        // Passes a null token on to the token helper, unlike setUser, which switches to the
        // tokenless helper when the token is missing.
        return getFeedBackList(page, null, callBack);
    }

    /**
     * 推送设备绑定手机号
     *
     * @param client_id   客户端id
     * @param client_type 客户端类型
     * @param token
     * @param callBack
     * @return
     */
    public Observable bindPhone(String client_id, String client_type, String token, EasySuccess... callBack) {
        // Both client fields are always sent, null included, along with the token.
        HashMap<String, Object> params = new HashMap<>();
        params.put("client_id", client_id);
        params.put("client_type", client_type);

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.PUSH_BIND_PHONE, params, callBack[0], token);
            return null;
        }
        return doRxHttpsPost(OaConstants.PUSH_BIND_PHONE, params, token);

    }

    /**
     * 绑定设备
     *
     * @param iot_id
     * @param product_key
     * @param is_superuser
     * @return
     */
    public Observable bindDevice(String iot_id, String product_key, boolean is_superuser,
                                 String token, EasySuccess... callBack) {
        // is_superuser is put as a boolean value, not as a string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iot_id", iot_id);
        params.put("product_key", product_key);
        params.put("is_superuser", is_superuser);

        if (callBack.length > 0) {

            doHttpsPost(OaConstants.BIND_DEVICE, params, callBack[0], token);
            return null;
        }
        return doRxHttpsPost(OaConstants.BIND_DEVICE, params, token);
    }

    /**
     * 获取天气
     *
     * @param lon      经度
     * @param lat      纬度
     * @param token
     * @param callBack
     */
    public Observable<String> getWeather(float lon, float lat, String token, EasySuccess... callBack) {
        // Coordinates go into the POST body as float values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("lon", lon);
        params.put("lat", lat);

        if (callBack.length > 0) {

            doHttpsPost(OaConstants.GET_WEATHERL, params, callBack[0], token);
            return null;
        }
        return doRxHttpsPost(OaConstants.GET_WEATHERL, params, token);
    }

    /**
     * 解绑
     *
     * @param iot_id
     * @param token
     * @param callBack
     * @return
     */
    public Observable deleteDevice(String iot_id, String token, EasySuccess... callBack) {

        if (callBack.length > 0) {

            // The id is appended to the path constant by plain concatenation, with no separator or
            // encoding added here; a null id appends the text null.
            doHttpsDeleteNoParams(OaConstants.DELETE_DEVICE + iot_id, callBack[0], token);
            return null;
        }
        return doRxHttpsDeleteNoParams(OaConstants.DELETE_DEVICE + iot_id, token);
    }

    /**
     * 上传设备位置信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param country   国家
     * @param province  省份
     * @param city      城市
     * @param iot_id    设备id
     * @param county    选填参数
     * @param detail    选填参数
     * @param token
     * @param callBack
     * @return
     */
    public Observable bindDeviceLocation(float longitude, float latitude, String country, String province, String city,
                                         String iot_id, String county, String detail, String token, EasySuccess... callBack) {
        // iot_id, longitude and latitude are always sent, and each place name is added only when
        // non-empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iot_id", iot_id);
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        if (!TextUtils.isEmpty(country))
            params.put("country", country);

        if (!TextUtils.isEmpty(province))
            params.put("province", province);

        if (!TextUtils.isEmpty(city))
            params.put("city", city);

        if (!TextUtils.isEmpty(county))
            params.put("county", county);

        if (!TextUtils.isEmpty(detail))
            params.put("detail", detail);

        if (callBack.length > 0) {
            doHttpsPost(OaConstants.BIND_DEVICE_LOCATION, params, callBack[0], token);
            return null;
        }
        return doRxHttpsPost(OaConstants.BIND_DEVICE_LOCATION, params, token);
    }

    /**
     * 自动获取设备位置
     *
     * @param iot_id
     * @param token
     * @param callBack
     * @return
     */
    public Observable<String> getDeviceLocation(String iot_id, String token, EasySuccess... callBack) {
        // GET with iot_id as its only parameter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iot_id", iot_id);

        if (callBack.length > 0) {

            doHttpsGet(OaConstants.GET_DEVICE_LOCATION, params, callBack[0], token);
            return null;
        }
        return doRxHttpsGet(OaConstants.GET_DEVICE_LOCATION, params, token);
    }

    /**
     * 产品faq地址
     *
     * @param product_key
     * @param token
     * @param callBack
     * @return
     */
    public Observable getFaqUrl(String product_key, String token, EasySuccess... callBack) {

        // GET with product_key as its only parameter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_key", product_key);

        if (callBack.length > 0) {
            doHttpsGet(OaConstants.GET_FAQ_URL, params, callBack[0], token);
            return null;
        }
        return doRxHttpsGet(OaConstants.GET_FAQ_URL, params, token);


    }

    /**
     * 获取设备激活时间
     *
     * @param iotId
     * @param token
     * @param callBack
     * @return
     */
    public Observable getDeviceActivationDate(String iotId, String token, EasySuccess... callBack) {

        if (callBack.length > 0) {

            // Builds the path the same way as deleteDevice, by appending the id.
            doHttpsGetNoParams(OaConstants.GET_DEVICE_ACTIVATION_DATE + iotId, callBack[0], token);
            return null;
        }
        return doRxHttpsGetNoParams(OaConstants.GET_DEVICE_ACTIVATION_DATE + iotId, token);


    }


    /**
     * 上报用户习惯（省份）
     *
     * @param province
     * @param token
     * @param callBack
     * @return
     */
    public Observable getUserHbit(String province, String token, EasySuccess... callBack) {
        HashMap<String, Object> params = new HashMap<>();

        // With an empty province the map stays empty, yet the GET helper that takes parameters is
        // still used.
        if (!TextUtils.isEmpty(province))
            params.put("province", province);


        if (callBack.length > 0) {
            doHttpsGet(OaConstants.USER_HABIT, params, callBack[0], token);
            return null;
        }
        return doRxHttpsGet(OaConstants.USER_HABIT, params, token);
    }


}
