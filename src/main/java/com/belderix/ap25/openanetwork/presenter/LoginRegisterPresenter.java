/*
 * Checks login and verification-code input locally, then calls the OpenA requests inherited from
 * OpenAPresenter. For a login, the OpenA response is carried through the LivinglinkPresenter in a
 * fixed order: aliLogin with the access token, then refreshLivinglinkToken, then bindAccount. The
 * caller receives the parsed TokenMsg only after all three succeed. A failed check sends an
 * OaException, with its message from ErrorCode.ErrorMap, to callBack.onError and returns before
 * any request is sent.
 */
package com.belderix.ap25.openanetwork.presenter;

import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openanetwork.bean.ErrorCode;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.core.OaObserver;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.living_link.LivingLinkAppHelper;
import com.belderix.ap25.openanetwork.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public abstract class LoginRegisterPresenter extends OpenAPresenter {

    /**
     * Private selectors that tell login which checks and which request to use; callers reach them
     * only through loginByPwd and loginByCode.
     */
    private final static int LOGIN_WAY_PWD = 101;
    private final static int LOGIN_WAY_CODE = 102;

    /**
     * Selectors for getCode, which is public, so an int other than these two passes the checks but
     * sends nothing and never calls back.
     */
    private final static int SEND_CODE_FOR_REGISTER = 201;
    private final static int SEND_CODE_FOR_CHANGE_PWD = 202;
    /**
     * The presenter this instance's login chain runs through.
     */
    private LivinglinkPresenter mLivinglinkPresenter;

    public LoginRegisterPresenter(LivinglinkPresenter livinglinkPresenter) {
        mLivinglinkPresenter = livinglinkPresenter;
    }

    /**
     * 密码登录
     *
     * @param account  用户账号
     * @param password 密码
     * @param callBack 成功回调
     */
    public void loginByPwd(String account, String password, CallBack<TokenMsg> callBack) {
        login(null, account, password, LOGIN_WAY_PWD, callBack);
    }

    /**
     * 密码登录
     *
     * @param countryZone 区号
     * @param account     用户账号
     * @param password    密码
     * @param callBack    成功回调
     */
    public void loginByPwd(String countryZone, String account, String password, CallBack<TokenMsg> callBack) {
        login(countryZone, account, password, LOGIN_WAY_PWD, callBack);
    }

    /**
     * 验证码登录
     *
     * @param phone    手机号
     * @param code     验证码
     * @param callBack 成功回调
     */
    public void loginByCode(String phone, String code, CallBack<TokenMsg> callBack) {
        login(null, phone, code, LOGIN_WAY_CODE, callBack);
    }

    /**
     * Checks run in order and stop at the first failure. An empty account gives 20001 for both
     * ways. The password path then checks emptiness (20002), a leading space and length, while the
     * code path checks only emptiness (20004).
     */
    private void login(String countryZone, String account, String PwdOrCode, int codeOrPwd, CallBack<TokenMsg> callBack) {
        if (StringUtil.isEmpty(account)) {
            callBack.onError(new OaException(20001, ErrorCode.ErrorMap.get(20001)));
            return;
        }
        if (LOGIN_WAY_PWD == codeOrPwd) {
            if (StringUtil.isEmpty(PwdOrCode)) {
                callBack.onError(new OaException(20002, ErrorCode.ErrorMap.get(20002)));
                return;
            }
            if (PwdOrCode.startsWith(" ")) {
                callBack.onError(new OaException(10003, ErrorCode.ErrorMap.get(10003)));
                return;
            }
            // Accepts 6 to 16 characters inclusive: abc12 (5 characters) and any 17-character
            // password both give 10003, the same code as a leading space.
            if (PwdOrCode.length() < 6 || PwdOrCode.length() > 16) {
                callBack.onError(new OaException(10003, ErrorCode.ErrorMap.get(10003)));
                return;
            }
            // A null zone selects the request that sends no area.
            if (countryZone == null) {
                loginChain(loginByPwd(account, PwdOrCode), callBack);
            } else {
                loginChain(loginByPwd(countryZone, account, PwdOrCode), callBack);
            }
        }
        if (LOGIN_WAY_CODE == codeOrPwd) {
            if (StringUtil.isEmpty(PwdOrCode)) {
                callBack.onError(new OaException(20004, ErrorCode.ErrorMap.get(20004)));
                return;
            }
            // The code check's response goes through the same chain, so it is parsed as a TokenMsg
            // too.
            loginChain(checkCode(account, PwdOrCode), callBack);
        }
    }

    private void loginChain(Observable<String> observable, final CallBack<TokenMsg> callBack) {
        // Returning here invokes no callback at all.
        if (observable == null) {
            return;
        }
        // One holder per login, so overlapping logins each get their own response.
        final TokenMsg[] tokenMsg = {null};
        // Each step starts only after the previous one emits; an error at any step skips the rest
        // and reaches onError.
        observable.flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String response) {
                        // Kept in the holder because the final onSuccess returns this parsed
                        // response to the caller, not the bind result.
                        tokenMsg[0] = JSON.parseObject(response, TokenMsg.class);
                        // The access token from the OpenA login is what aliLogin receives, and the
                        // next step ignores the aliLogin result itself.
                        return mLivinglinkPresenter.aliLogin(getContext(), tokenMsg[0].getAccessToken(), null);
                    }
                }).flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String aliLoginResult) throws Exception {
                        // Uses the application held in LivingLinkAppHelper rather than
                        // getContext(), and the token this emits is the one bound next.
                        return mLivinglinkPresenter.refreshLivinglinkToken(LivingLinkAppHelper.mApp, null);
                    }
                }).flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String iotToken) throws Exception {
                        return mLivinglinkPresenter.bindAccount(iotToken, null);
                    }
                }).subscribe(new OaObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        callBack.onSuccess(tokenMsg[0]);
                    }

                    @Override
                    public void onError(OaException e) {
                        callBack.onError(e);
                    }
                });
    }

    /**
     * 注册时获取验证码
     *
     * @param account
     * @param callBack
     */
    public void getCodeForRegister(String account, CallBack<String> callBack) {
        getCode(account, SEND_CODE_FOR_REGISTER, callBack);
    }

    /**
     * 修改密码时获取验证码
     *
     * @param account
     * @param callBack
     */
    public void getCodeForChangePwd(String account, CallBack<String> callBack) {
        getCode(account, SEND_CODE_FOR_CHANGE_PWD, callBack);
    }

    /**
     * Rejects an empty account with 20001 and a non-phone account with 20005, so email addresses
     * cannot request a code here. The callback is passed as the only EasySuccess, so the send runs
     * in callback mode and its returned Observable, null, is discarded.
     */
    public void getCode(String account, int action, CallBack<String> callBack) {
        if (StringUtil.isEmpty(account)) {
            callBack.onError(new OaException(20001, ErrorCode.ErrorMap.get(20001)));
            return;
        }
        if (!StringUtil.isPhone(account)) {
            callBack.onError(new OaException(20005, ErrorCode.ErrorMap.get(20005)));
            return;
        }
        if (SEND_CODE_FOR_REGISTER == action) {
            sendCodeForRegister(account, callBack);
        }
        if (SEND_CODE_FOR_CHANGE_PWD == action) {
            sendCodeForChangePwd(account, callBack);
        }
    }

}
