/*
 * Wraps HttpsManager with a layer that reads the server's JSON envelope: each public method
 * forwards to preProcessHttpRequest, which resolves the token and picks a path. With an
 * EasySuccess, the raw body is parsed for a "code" field, and when it is 0 the "data" field is
 * handed to easySuccess.handlerResult; without one, an Rx Observable emitting that "data" string
 * is returned. Non-zero codes go through handleError, where codes 10004 and 10008 trigger
 * onTokenExpried. A subclass supplies the token, the expiry reaction, the error display and a
 * Context.
 */
package com.belderix.ap25.openanetwork.core;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openanetwork.exception.OaException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public abstract class EasyHttps {

    private static final String TAG = "EasyHttps";


    ////////////////////////////////////////////////////
    /////////////GET请求      无参请求/////////////
    ////////////////////////////////////////////////////

    /**
     * easy http get数据请求的方法
     *
     * @param url         请求url
     * @param easySuccess 成功回调
     * @param tokens      用户token（可选）
     */

    public void doHttpsGetNoParams(String url, EasySuccess easySuccess, String... tokens) {
        // Passing an EasySuccess selects the callback path; each doRx* twin passes null instead
        // and returns the Observable.
        preProcessHttpRequest(url, Method.GET, null, easySuccess, tokens);
    }

    public  Observable doRxHttpsGetNoParams(String url,  String... tokens) {
      return   preProcessHttpRequest(url, Method.GET, null, null, tokens);
    }

    public void doHttpsGet(String url, HashMap<String, Object> map, EasySuccess easySuccess, String... tokens) {
        preProcessHttpRequest(url, Method.GET, map, easySuccess, tokens);
    }

    public  Observable doRxHttpsGet(String url, HashMap<String, Object> map, String... tokens) {
        return preProcessHttpRequest(url, Method.GET, map, null, tokens);
    }
    ////////////////////////////////////////////////////
    /////////////POST请求/////////////////////////////
    ////////////////////////////////////////////////////

    public void doHttpsPost(String url, HashMap<String, Object> map, EasySuccess easySuccess, String... tokens) {
        preProcessHttpRequest(url, Method.POST, map, easySuccess, tokens);
    }

    public  Observable doRxHttpsPost(String url, HashMap<String, Object> map, String... tokens) {
        return preProcessHttpRequest(url, Method.POST, map, null, tokens);
    }

    public void doHttpsPostNoParams(String url, EasySuccess easySuccess, String... tokens) {
        preProcessHttpRequest(url, Method.POST, null, easySuccess, tokens);
    }

    public  Observable doRxHttpsPostNoParams(String url, String... tokens) {
        return preProcessHttpRequest(url, Method.POST, null, null, tokens);
    }


////////////////////////////////////////////////////
/////////////PUT请求//////////////////////////////
////////////////////////////////////////////////////

    public void doHttpsPut(String url, HashMap<String, Object> map, EasySuccess easySuccess, String... tokens) {
        preProcessHttpRequest(url, Method.PUT, map, easySuccess, tokens);
    }

    public  Observable doRxHttpsPut(String url, HashMap<String, Object> map , String... tokens) {
        return preProcessHttpRequest(url, Method.PUT, map, null, tokens);
    }

    public void doHttpsPutNoParams(String url, EasySuccess easySuccess, String... tokens) {
        preProcessHttpRequest(url, Method.PUT, null, easySuccess, tokens);
    }

    public  Observable doRxHttpsPutNoParams(String url,   String... tokens) {
        return preProcessHttpRequest(url, Method.PUT, null,null, tokens);
    }

////////////////////////////////////////////////////
/////////////delete请求//////////////////////////
////////////////////////////////////////////////////

    public void doHttpsDelete(String url, HashMap<String, Object> map, EasySuccess easySuccess, String... tokens) {
        preProcessHttpRequest(url, Method.DELETE, map, easySuccess, tokens);
    }

    public  Observable doRxHttpsDelete(String url, HashMap<String, Object> map,  String... tokens) {
        return preProcessHttpRequest(url, Method.DELETE, map,  null, tokens);
    }

    public void doHttpsDeleteNoParams(String url, EasySuccess easySuccess, String... tokens) {
        preProcessHttpRequest(url, Method.DELETE, null, easySuccess, tokens);
    }

    public  Observable doRxHttpsDeleteNoParams(String url,   String... tokens) {
        return preProcessHttpRequest(url, Method.DELETE, null, null, tokens);
    }

    private Observable preProcessHttpRequest(String url, Method method, HashMap<String, Object> map, EasySuccess easySuccess, String... tokens) {
        String token = null;
        // Falls back to preLoadToken when no token, a null first token or an empty one is given;
        // only tokens[0] is read.
        if (tokens.length == 0 || tokens[0] == null || "".equals(tokens[0])) {
            //用户没主动传递token，加载本地的
            token = preLoadToken();
        } else
            token = tokens[0];
        // Adds the scheme word, so tokens {"abc"} send the header "Authorization: Token abc".
        token = "Token " + token;
        // A non-null EasySuccess means the callback path and a null return; otherwise the caller
        // receives rxCall's Observable.
        if (easySuccess != null) {
            call(url, method, map, easySuccess, token);
            return null;
        } else {
            return  rxCall(url, method, map, token);
        }
    }

    private void call(String url, Method method, HashMap<String, Object> map, EasySuccess easySuccess, String token) {
        // HttpsManager delivers this CallBack<String> on the main thread through its Handler, so
        // easySuccess callbacks and toasts also run there.
        HttpsManager.getInstance().httpRequest(url, method, map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The body must be a JSON object with an integer "code"; it is parsed a second
                // time for "data" below.
                int code = JSON.parseObject(s).getInteger("code");
                if (code == 0) {
                    // "data" is taken as its string form and converted by easySuccess into its own
                    // type, e.g. {"code":0,"data":{"id":1}} passes the text {"id":1} to
                    // handlerResult.
                    String data = JSON.parseObject(s).getString("data");
                    easySuccess.handlerResult(data);
                } else {
                    // The whole body becomes the exception message, and a plain EasySuccess gets a
                    // toast instead of onError.
                    handleError(new OaException(code, s), easySuccess, true);
                }
            }

            @Override
            public void onError(OaException e) {
                Log.i(TAG, "error:" + e);
                // Transport and HTTP failures skip handleError: a CallBack receives them,
                // otherwise the message goes to showErrorToast, so token-expiry codes are
                // recognised only inside a successful response body.
                if (easySuccess instanceof CallBack) {
                    ((CallBack) easySuccess).onError(e);
                } else
                    showErrorToast(e.msg);
            }
        }, token);
    }

    /**
     * The request runs on the io scheduler and the map step below runs on the main thread, so the
     * onTokenExpried call from handleError happens there too.
     */
    private  synchronized  Observable rxCall(String url, Method method, HashMap<String, Object> map, String token) {
        return HttpsManager.getInstance().httpRequest(url, method, map,null, token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        int code = JSON.parseObject(s).getInteger("code");
                        // Only code 0 passes, emitting the "data" string; any other code first
                        // runs handleError with no CallBack and no toast, then is thrown so the
                        // subscriber's onError, for example an OaObserver, receives it.
                        if (code == 0) {
                            return JSON.parseObject(s).getString("data");

                        } else {
                            //正常流程处理错误（10004、10008）独立于用户处理，主要执行ToKen过期清理
                            handleError(new OaException(code, s), null, false);
                            //抛出异常流程走用户操作
                            throw new OaException(code, s,true);
                        }
                    }
                });
    }

    private void handleError(OaException e, EasySuccess easySuccess, boolean showToast) {
        // Codes 10004 and 10008 only call onTokenExpried; neither the CallBack's onError nor a
        // toast is reached for them.
        if (e.code == 10004 || e.code == 10008) {
            onTokenExpried();
        } else {
            Log.i(TAG, "error--code:" + e.code + "    msg:" + e.msg);
            // Other codes go to a CallBack when there is one, else to a toast only if showToast is
            // set; the Rx path passes false and relies on the thrown exception instead.
            if (easySuccess != null && easySuccess instanceof CallBack) {
                ((CallBack) easySuccess).onError(e);
            } else if(showToast){
                showErrorToast(e.msg);
            }
        }

    }

    /**
     * 当用户没有主动传递token时，开发者调用本方法传递用户token
     */
    public abstract String preLoadToken();


    /***token失效后回调****/
    public abstract void onTokenExpried();


    /***展示错误时，自行解析**/
    public abstract void showErrorToast(String errorMsg);

    public abstract Context getContext();

}
