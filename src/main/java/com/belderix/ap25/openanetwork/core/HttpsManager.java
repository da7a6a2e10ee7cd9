/*
 * Sends GET, POST, PUT and DELETE requests through one shared OkHttpClient held by a lazily
 * created singleton. Every public do* method forwards to httpRequest, which builds the request: a
 * query string for GET, a JSON body for the others, an Authorization header, and signing headers
 * for the send-code URL. With a CallBack the call is enqueued and its outcome is posted to a
 * main-looper Handler, whose handleMessage turns it into onSuccess or onError; without one,
 * httpRequest returns a deferred Observable that runs the call synchronously when subscribed. IO
 * failures become codes 408, 404 or 499, while HTTP failures keep the response code.
 */
package com.belderix.ap25.openanetwork.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openanetwork.bean.ErrorCode;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.util.MD5Utils;
import com.belderix.ap25.openanetwork.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 框架对外能力
 *
 * 1、封装post、get、put、delete请求方式
 */

public class HttpsManager implements Handler.Callback {

    /**
     * 请求成功码
     */
    public static final int REQUEST_SUCCESS = 200;

    private static final String TAG = "HttpsManager";

    /**
     * 普通文本请求头
     */
    public final static MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    /**
     * 流文本请求头
     */
    public final static MediaType STREAM = MediaType.parse("application/octet-stream");
    /**
     * json文本请求头
     */
    public final static MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Bound to the main looper with this object as its callback, so results from OkHttp's worker
     * threads reach CallBacks on the main thread through handleMessage.
     */
    private Handler mHandler;

    private static HashMap<Integer, CallBack> mCallBackList;

    private static HttpsManager instance;

    private OkHttpClient client = null;

    /**
     * ssl信息模块
     */
    public SSLSocketFactory createSSLSocketFactory() {
        // Builds a TLS socket factory whose context uses the platform's default key and trust
        // managers, since both are passed as null; if creating or initialising the context throws,
        // the exception is dropped and null is returned.
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still share one
     * client and one Handler.
     */
    public static HttpsManager getInstance() {
        synchronized (HttpsManager.class) {
            if (instance == null) {
                instance = new HttpsManager();
            }
        }
        return instance;
    }

    private HttpsManager() {
        if (client == null) {
            // Connect timeout is 50 s, read and write timeouts are 35 s each, and connections go
            // direct, ignoring any system proxy; a timeout raising SocketTimeoutException is
            // mapped to code 408 by call and syncCall.
            client = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(35, TimeUnit.SECONDS)
                    .writeTimeout(35, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }

        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * get 异步无参调用
     *
     * @param url
     * @param callBack
     * @param token
     */
    public void doHttpsGetNoParams(String url, CallBack<String> callBack, String... token) {
        httpRequest(url, Method.GET, null, callBack, token);
    }

    public Observable doSyncHttpsGetNoParams(String url, String... token) {
        return httpRequest(url, Method.GET, null, null, token);
    }

    /**
     * get 异步有参调用
     *
     * @param url
     * @param map
     * @param callBack
     * @param token
     */
    public void doHttpsGet(String url, Map<String, Object> map, CallBack<String> callBack, String... token) {
        httpRequest(url, Method.GET, map, callBack, token);
    }

    public Observable doSyncHttpsGet(String url, Map<String, Object> map, String... token) {
        return httpRequest(url, Method.GET, map, null, token);
    }


    /**
     * post 异步有参调用
     *
     * @param url
     * @param map
     * @param callBack
     * @param token
     */
    public void doHttpsPost(String url, Map<String, Object> map, CallBack<String> callBack, String... token) {
        httpRequest(url, Method.POST, map, callBack, token);
    }

    public Observable doSyncHttpsPost(String url, Map<String, Object> map, String... token) {
        return httpRequest(url, Method.POST, map, null, token);
    }

    /**
     * post  异步无参调用
     *
     * @param url
     * @param callBack
     * @param token
     */
    public void doHttpsPostNoParams(String url, CallBack<String> callBack, String... token) {
        httpRequest(url, Method.POST, null, callBack, token);
    }

    public Observable doSyncHttpsPostNoParams(String url, String... token) {
        return httpRequest(url, Method.POST, null, null, token);
    }

    /**
     * put 异步有参调用
     *
     * @param url
     * @param map
     * @param callBack
     * @param token
     */
    public void doHttpsPut(String url, Map<String, Object> map, CallBack<String> callBack, String... token) {
        httpRequest(url, Method.PUT, map, callBack, token);
    }

    public Observable doSyncHttpsPut(String url, Map<String, Object> map, String... token) {
        return httpRequest(url, Method.PUT, map, null, token);
    }

    /**
     * put 异步无参调用
     *
     * @param url
     * @param callBack
     * @param token
     */
    public void doHttpsPutNoParams(String url, CallBack<String> callBack, String... token) {
        httpRequest(url, Method.PUT, null, callBack, token);
    }

    public Observable doSyncHttpsPutNoParams(String url, String... token) {
        return httpRequest(url, Method.PUT, null, null, token);
    }

    /**
     * delete 异步有参调用
     *
     * @param url
     * @param map
     * @param callBack
     * @param token
     */
    public void doHttpsDelte(String url, Map<String, Object> map, CallBack<String> callBack, String... token) {
        httpRequest(url, Method.DELETE, map, callBack, token);
    }

    public Observable doSyncHttpsDelte(String url, Map<String, Object> map, String... token) {
        return httpRequest(url, Method.DELETE, map, null, token);
    }

    /**
     * delete 异步无参调用
     *
     * @param url
     * @param callBack
     * @param token
     */
    public void doHttpsDeleteNoParams(String url, CallBack<String> callBack, String... token) {
        httpRequest(url, Method.DELETE, null, callBack, token);
    }

    public Observable doSyncHttpsDeleteNoParams(String url, String... token) {
        return httpRequest(url, Method.DELETE, null, null, token);
    }

    /**
     * Runs on the main thread for each message posted by call; every such message carries an
     * Entity in msg.obj, and msg.what selects the callback and the error code.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Entity entity = (Entity) msg.obj;
        switch (msg.what) {
            // The result is the response body string, already read on the OkHttp thread.
            case REQUEST_SUCCESS:    //请求成功
                entity.getCallBack().onSuccess(entity.getResult().toString());
                break;
            // Set by onFailure for a ConnectException; the result is the exception's toString
            // text, not a server 404 page.
            case 404: //404 网络请求不到
                entity.getCallBack().onError(new OaException(404, entity.getResult().toString()));
                break;
            // Set by onResponse for a non-2xx reply; the result is the closed Response, whose code
            // and message become the error, e.g. 500 with its status text.
            case -100:  //错误异常
                Response res = (Response) entity.getResult();
                entity.getCallBack().onError(new OaException(res.code(), res.message()));
                break;
            // Set by onFailure for a SocketTimeoutException.
            case 408://超时失败
                entity.getCallBack().onError(new OaException(408, entity.getResult().toString()));
                break;
            // Any other IOException from onFailure arrives as 499 and is reported as 499.
            default:
                entity.getCallBack().onError(new OaException(499, entity.getResult().toString()));
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well, which does nothing
        // for a plain Handler.
        return false;
    }

    /**
     * Shared by every public request method here and by EasyHttps; the lock covers building and
     * enqueueing the request, not the network exchange. It returns null on the callback path and
     * an Observable otherwise.
     */
    public synchronized Observable<String> httpRequest(String url, Method method, Map<String, Object> map, CallBack callBack, String... token) {
        Log.i(TAG, "onSend:");
        Log.i(TAG, "request_url = " + url);
        Log.i(TAG, "request_method = " + method);
        Log.i(TAG, "request_params = " + JSON.toJSONString(map));

        Request.Builder mBuilder = new Request.Builder();
        RequestBody body = null;
        if (client == null)
            return null;

        // GET sends no body, so the parameters move into the query string, e.g. url "/a" with
        // {id=3} becomes "/a?id=3".
        if (Method.GET == method) {   //GET方式不能有body
            url = attachHttpGetParams(url, map);
            mBuilder.get();
        }

        // transferToBody always returns a body, even "{}" for a null or empty map, so POST, PUT
        // and DELETE always carry JSON and the body != null checks below always pass.
        if (Method.POST == method || Method.PUT == method || Method.DELETE == method) {
            body = transferToBody(map);
            mBuilder.addHeader("Content-Type", "application/json");
        }

        if (Method.POST == method && body != null) {//post
            mBuilder.post(body);
        }

        if (Method.PUT == method && body != null) {//put
            mBuilder.put(body);
        }

        if (Method.DELETE == method && body != null) {//delete
            mBuilder.delete(body);
        }

        mBuilder.url(url);

        // Only the first token is used, and an empty or null one adds no header; EasyHttps passes
        // values like "Token abc" here.
        if (token != null && token.length > 0 && !"".equals(token[0]) && token[0] != null) {
            mBuilder.addHeader("Authorization", token[0]);
        }
        Log.e("http", url);
        // This is an exact string match, so only a request whose final URL equals
        // OaConstants.MD_SEND_CODE gets the signing headers; for GET, query parameters appended
        // above would prevent the match.
        if (url.equals(OaConstants.MD_SEND_CODE)) {
            // The nonce and a Unix timestamp in seconds (1700000000123 ms gives "1700000000") are
            // sent as headers and also fed into the sign, so the sign changes from request to
            // request.
            String nonce = StringUtil.getRandomString(32);
            String ts = String.valueOf((System.currentTimeMillis() / 1000));
            String appId = "YOUR_APP_ID";
            String productId = "YOUR_PRODUCT_KEY";
            String url_code = "/api/auth/send_code";
            Log.e("http", MD5Utils.digest(productId + url_code + nonce + ts));
            // The sign is MD5Utils.digest over appId, productId, the path, nonce and ts joined by
            // commas in that order; changing the order or the separator changes the value the
            // server receives.
            mBuilder.addHeader("sign", MD5Utils.digest(appId + "," + productId + "," + url_code + "," + nonce + "," + ts));
            mBuilder.addHeader("appid", appId);
            Log.e("http", "appid=" + appId);
            mBuilder.addHeader("nonce", nonce);
            Log.e("http", "nonce=" + nonce);
            mBuilder.addHeader("ts", ts);
            Log.e("http", "ts=" + ts);
        }
        Request request = mBuilder.build();
        // A CallBack selects the enqueued path and null is returned; otherwise the caller gets a
        // cold Observable that does nothing until it is subscribed.
        if (callBack != null) {
            call(request, callBack);
            return null;
        } else
            return syncCall(request);
    }


    /**
     * Wraps a blocking execute in Observable.defer, so the request runs on whatever thread
     * subscribes and a new call is made for every subscription; EasyHttps.rxCall subscribes on
     * Schedulers.io.
     */
    private Observable<String> syncCall(final Request request) {
        return Observable.defer(new Callable<ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> call() throws Exception {
                try {
                    Log.i(TAG, "Begin==syncRequset");
                    Response response = client.newCall(request).execute();
                    // Only 2xx counts as success; the body is read fully here and emitted as a
                    // single string.
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        Log.i(TAG, "Success==syncRequset");
                        Log.i(TAG, body);
                        return Observable.just(body);
                    } else {
                        // Code and message are read before close and carried by the thrown
                        // OaException, e.g. 500 with its reason phrase.
                        int code = response.code();
                        String message = response.message();
                        Log.i(TAG, "Failure==syncRequset");
                        Log.i(TAG, code + ":" + message);
                        response.close();
                        throw new OaException(code, message,true);
                    }
                } catch (IOException e) {
                    Log.i(TAG, "Failure==syncRequset");
                    Log.i(TAG, String.valueOf(e.getMessage()));
                    // Same mapping as call: a timeout gives 408, a connect failure 404 and
                    // anything else 499, each with the message ErrorCode.ErrorMap holds for that
                    // code.
                    if (e instanceof SocketTimeoutException)
                        return Observable.error(new OaException(408, ErrorCode.ErrorMap.get(408)));
                    else if (e instanceof ConnectException)
                        return Observable.error(new OaException(404, ErrorCode.ErrorMap.get(404)));
                    else
                        return Observable.error(new OaException(499, ErrorCode.ErrorMap.get(499)));
                }
            }


        });
    }

    /**
     * Enqueues the request; OkHttp runs both callbacks on its own threads, so each outcome is
     * wrapped in an Entity together with the CallBack and posted to mHandler instead of being
     * delivered directly.
     */
    private void call(final Request request, final CallBack callBack) {
        Log.i(TAG, "Begin==Requset");
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "Failure==Requset   \n" + e.getMessage());
                Entity entity = new Entity(callBack, e.toString());
                Message msg = mHandler.obtainMessage();
                msg.obj = entity;
                // msg.what carries the code that handleMessage turns into the OaException code.
                if (e instanceof SocketTimeoutException)
                    msg.what = 408;
                else if (e instanceof ConnectException) {
                    msg.what = 404;
                } else
                    msg.what = 499;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, and only its text travels in the
                // message.
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = REQUEST_SUCCESS;
                    Entity entity = new Entity(callBack, response.body().string());
                    Log.i(TAG, "Success==Requset   ");
                    Log.i(TAG, entity.getResult().toString());
                    msg.obj = entity;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage();
                    msg.what = -100;
                    // The whole Response is passed on so handleMessage can build the error from
                    // its code and message, which stay readable after close().
                    Entity entity = new Entity(callBack, response);
                    Log.i(TAG, "Failure==Requset   ");
                    Log.i(TAG, "code==" + response.code() + "   message==" + response.message());
                    response.close();
                    msg.obj = entity;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 调用OkHttp的JSON数据请求方式
     *
     * @param map 将原有的键值对的参数方式转换成{"json","params"}这样的方式
     * @return
     */
    private RequestBody transferToBody(Map<String, Object> map) {
        // A null or empty map still yields a body of "{}", so every caller gets a RequestBody.
        if (map == null || map.isEmpty())
            return RequestBody.create(JSON_TYPE, "{}");
        // Builds a flat JSON object by hand: keys are JSON-quoted, String values are quoted and
        // other values are appended by their toString, e.g. {name="a", n=2} gives
        // {"name":"a","n":2}.
        StringBuffer paramsPatch = new StringBuffer();
        paramsPatch.append("{");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            paramsPatch.append(JSON.toJSONString(key) + ":");
            Object value = map.get(key);
            if (value instanceof String)
                paramsPatch.append(JSON.toJSONString(value));
            else
                paramsPatch.append(value);
            paramsPatch.append(",");
        }
        // Each entry appends a trailing comma; deleting the last one closes the object, and that
        // comma always exists because the empty case returned above.
        paramsPatch.deleteCharAt(paramsPatch.length() - 1).append("}");
        return RequestBody.create(JSON_TYPE, paramsPatch.toString());
    }

    /**
     * Appends the map as a query string in the map's iteration order; keys and values use their
     * toString form as given.
     */
    public static String attachHttpGetParams(String url, Map<String, Object> params) {
        // Null leaves the URL unchanged, but an empty map still appends a lone "?".
        if (params == null)
            return url;
        Iterator<String> keys = params.keySet().iterator();
        Iterator<Object> values = params.values().iterator();
        StringBuffer str = new StringBuffer();
        str.append("?");
        // The key and value iterators advance together, and the separator is left out after the
        // last pair, e.g. {a=1, b=x} gives "?a=1&b=x".
        for (int i = 0; i < params.size(); i++) {
            str.append(keys.next() + "=" + values.next());
            if (i != params.size() - 1) {
                str.append("&");
            }
        }
        return url + str.toString();
    }

}
