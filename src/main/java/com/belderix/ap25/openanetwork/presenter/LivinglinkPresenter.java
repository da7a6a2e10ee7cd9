/*
 * Wraps account login, IoT credential refresh, mobile-channel binding, local Wi-Fi provisioning
 * and many cloud API requests in one abstract presenter. Every public method that returns an
 * Observable builds an RxJava Observable. Its subscribe body either starts one SDK call or builds
 * an IoTRequest and hands it to buildIoTRequest. subscribeRequest then moves the work to the main
 * thread and either subscribes at once when a CallBack is given or returns the Observable to the
 * caller. Replies flow through handleSuccess, successCallback and handleError, which deliver each
 * outcome to at most one of the CallBack or the emitter, with token-expiry failures diverted to
 * the subclass's onTokenExpried hook. startBroadcastPairDevice stands apart and reports
 * provisioning straight to a PairDeviceCallBack.
 */
package com.belderix.ap25.openanetwork.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.LinkType;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.belderix.ap25.openanetwork.bean.ErrorCode;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.contract.PairDeviceCallBack;
import com.belderix.ap25.openanetwork.exception.OaException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply onTokenExpried and showErrorToast. Apart from the static TAG the class
 * keeps no state, so each request call is independent of the others and they can be made in any
 * order.
 */
public abstract class LivinglinkPresenter {
    private static final String TAG = "LivinglinkPresenter";

    /**
     * Exchanges an auth code for an account session through the OpenAccount service. On success
     * the session is only logged, and the result delivered is the empty string. On failure the
     * SDK's int code and message become an OaException, and the login state is then cleared with
     * LoginBusiness.logout.
     */
    public Observable<String> aliLogin(Context context, String code, final CallBack callBack) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // context and code are read when the subscribe body runs, which is on the main
                // thread after subscription, not at the moment aliLogin is called.
                OpenAccountSDK.getService(OpenAccountService.class).authCodeLogin(context, code, new LoginCallback() {
                    @Override
                    public void onSuccess(OpenAccountSession openAccountSession) {
                        Log.d(TAG, openAccountSession.toString());
                        successCallback(callBack, emitter, "");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        handleError(new OaException(i, s), callBack, emitter);
                        // handleError only queues its work on the main looper, so this logout is
                        // issued without waiting for the error to be delivered.
                        LoginBusiness.logout(null);
                    }
                });
            }
        });
        return subscribeRequest(callBack, observable);
    }

    /**
     * Asks the credential manager for a fresh IoT credential and yields its iotToken string. On
     * failure the error depends on login state. With no login, the error is built as code 401 with
     * the text "request auth error.", which handleError recognises and turns into an
     * onTokenExpried call. While logged in, the manager's own errorCode and its toString text are
     * passed on as an ordinary error.
     */
    public Observable<String> refreshLivinglinkToken(Application application, final CallBack callBack) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTCredentialListener listener = new IoTCredentialListener() {
                    @Override
                    public void onRefreshIoTCredentialSuccess(IoTCredentialData iotCredentialData) {
                        // Only the iotToken field is passed on; the other fields of the credential
                        // data are dropped.
                        successCallback(callBack, emitter, iotCredentialData.iotToken);
                    }

                    @Override
                    public void onRefreshIoTCredentialFailed(IoTCredentialManageError error) {
                        ALog.i(TAG, "mqtt bindAccount onFailure ");
                        if (!LoginBusiness.isLogin()) {
                            handleError(new OaException(401, "request auth error."), callBack, emitter);
                        } else {
                            handleError(new OaException(error.errorCode, error.toString()), callBack, emitter);
                        }
                    }
                };
                // The manager is looked up from the application on every call.
                // asyncRefreshIoTCredential returns at once, and the listener above reports the
                // result later.
                IoTCredentialManageImpl credentialManage = IoTCredentialManageImpl.getInstance(application);
                credentialManage.asyncRefreshIoTCredential(listener);
            }
        });
        return subscribeRequest(callBack, observable);
    }

    /**
     * Hook that handleError runs on the main thread when a failure counts as token expiry: code
     * 401 with the exact text "request auth error.", or code 29003. In that case the request's
     * CallBack and emitter receive no error.
     */
    public abstract void onTokenExpried();

    public abstract void showErrorToast(String error);

    /**
     * Binds iotToken to the MobileChannel singleton, and success yields the empty string. A
     * failure carries the AError code and message into an OaException and, like aliLogin, logs the
     * account out afterwards.
     */
    public Observable<String> bindAccount(final String iotToken, final CallBack callBack) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                MobileChannel.getInstance().bindAccount(iotToken, new IMobileRequestListener() {
                    @Override
                    public void onSuccess(String s) {
                        ALog.i(TAG, "mqtt bindAccount onSuccess");
                        successCallback(callBack, emitter, "");
                    }

                    @Override
                    public void onFailure(AError aError) {
                        ALog.i(TAG, "mqtt bindAccount onFailure aError = " + aError.getMsg());
                        handleError(new OaException(aError.getCode(), aError.getMsg()), callBack, emitter);
                        LoginBusiness.logout(null);
                    }
                });
            }
        });
        return subscribeRequest(callBack, observable);
    }


    /**
     * Requests the product list with an empty parameter map; it is the only request here sent with
     * API version 1.1.1. The response data comes back as text through handleSuccess.
     */
    public Observable<String> getSupportDeviceListFromSever(final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map<String, Object> hashMap = new HashMap<>();
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/productInfo/getByAppKey")
                        .setApiVersion("1.1.1")
                        .setAuthType("iotAuth")
                        .setParams(hashMap)
                        .build();

                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Starts Wi-Fi provisioning of one device in broadcast link mode. It returns nothing and does
     * not use RxJava. Instead the AddDeviceBiz singleton drives a series of listener callbacks,
     * and each outcome goes straight to pairCallBack on whatever thread the SDK calls back on.
     * setDevice is called first so the device is already set on the singleton when startAddDevice
     * begins the flow.
     */
    public void startBroadcastPairDevice(Context context, String productKey, String deviceName, final String ssid, final String wifiPwd, final PairDeviceCallBack<DeviceInfo, OaException> pairCallBack) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = productKey;
        deviceInfo.deviceName = deviceName;


        // Only productKey, deviceName and the link type are filled in. ssid and wifiPwd are not
        // stored on DeviceInfo; they are handed over later in onProvisionPrepare.
        deviceInfo.linkType = LinkType.ALI_BROADCAST.getName();

// 设置DeviceInfo到SDK
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        // The application context is passed so the SDK flow holds that context rather than the
        // caller's own, such as an Activity.
        AddDeviceBiz.getInstance().startAddDevice(context.getApplicationContext(), new IAddDeviceListener() {
            @Override
            public void onPreCheck(boolean b, DCErrorCode dcErrorCode) {
// 点击开始配网后的参数检测回调
                System.out.println("==AKM参数检测回调");
                // A passed pre-check only logs, while a failed one reports an error. subcode must
                // parse as a decimal integer, or Integer.parseInt throws NumberFormatException
                // inside this callback.
                if (!b) {
                    pairCallBack.onError(new OaException(Integer.parseInt(dcErrorCode.subcode), dcErrorCode.msg));
                }
            }

            // Runs when the SDK asks for Wi-Fi credentials. The ssid and wifiPwd captured from the
            // outer call are passed on here, together with the 60 timeout.
            @Override
            public void onProvisionPrepare() {
                System.out.println("==AKM提示用户输入账号密码");
// 传入wifi的名字和密码，超时60秒
                AddDeviceBiz.getInstance().toggleProvision(ssid, wifiPwd, 60);
            }

            @Override
            public void onProvisioning() {
                Log.d(TAG, "配网中");
                // pairCallBack.onStart is tied to this provisioning phase reported by the SDK, not
                // to the call of startBroadcastPairDevice.
                pairCallBack.onStart();

            }

            @Override
            public void onProvisionStatus(ProvisionStatus provisionStatus) {
                // Intermediate status values are only logged, and pairCallBack is not told of
                // them.
                Log.d(TAG, provisionStatus.toString());

            }

            @Override
            public void onProvisionedResult(boolean success, DeviceInfo deviceInfo, DCErrorCode dcErrorCode) {
                // The null check guards only the log line; onSuccess below receives deviceInfo
                // exactly as the SDK gave it.
                if (deviceInfo != null) {
                    Log.d(TAG, deviceInfo.toString() + "配网结果");
                }
                // Failure uses the same subcode parsing as onPreCheck. For example, subcode "123"
                // with msg "m" becomes OaException(123, "m").
                if (success) {
// 配网成功
                    pairCallBack.onSuccess(deviceInfo);

                } else {

// 配网失败
                    pairCallBack.onError(new OaException(Integer.parseInt(dcErrorCode.subcode), dcErrorCode.msg));

                }
            }
        });
    }

    /**
     * Binds the device named by productKey and deviceName using token, sending all three as
     * top-level parameters to /awss/enrollee/user/bind at version 1.0.2 with iotAuth.
     */
    public Observable<String> bindDevice(final String productKey, final String deviceName, final String token, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/awss/enrollee/user/bind")
                        .setApiVersion("1.0.2")
                        .addParam("productKey", productKey)
                        .addParam("deviceName", deviceName)
                        .addParam("token", token)
                        .setAuthType("iotAuth")
                        .build();

                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Reads the device's token from LocalDeviceMgr, passing a timeout argument of 60000, and
     * success yields the token string. Every failure is wrapped with the fixed code 20008 and the
     * SDK's message, so callers cannot tell failure kinds apart by code.
     */
    public Observable<String> getDeviceToken(final String productKey, final String deviceName, final CallBack callBack) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                LocalDeviceMgr.getInstance().getDeviceToken(productKey, deviceName, 60000, new IOnDeviceTokenGetListener() {
                    @Override
                    public void onSuccess(String s) {
                        successCallback(callBack, emitter, s);
                    }

                    @Override
                    public void onFail(String s) {
                        handleError(new OaException(20008, s), callBack, emitter);
                    }
                });

            }
        });
        return subscribeRequest(callBack, observable);
    }

    /**
     * Sets the nickname of device iotId. Both values are sent as given, and the response data text
     * is the result.
     */
    public Observable<String> changeNickName(final String nickName, final String iotId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/uc/setDeviceNickName")
                        .setApiVersion("1.0.2")
                        .setAuthType("iotAuth")
                        .addParam("iotId", iotId)
                        .addParam("nickName", nickName)
                        .build();

                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Lists the account's bindings one page at a time. pageNo and pageSize are strings sent
     * unchanged; for example "1" and "20" go out as exactly those two strings.
     */
    public Observable<String> listBindingByAccount(final String pageNo, final String pageSize, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/uc/listBindingByAccount")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("pageNo", pageNo)
                        .addParam("pageSize", pageSize)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Requests a share QR code for one device. The endpoint takes a list, so the single iotId is
     * wrapped in a one-element list; for example "abc" is sent as ["abc"].
     */
    public Observable<String> generateShareQrCode(final String iotId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                List<String> iotIdList = new ArrayList<String>();
                iotIdList.add(iotId);
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/uc/generateShareQrCode")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotIdList", iotIdList)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Removes the binding between the current account and device iotId.
     */
    public Observable<String> unbindAccountAndDev(final String iotId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/uc/unbindAccountAndDev")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Fetches the current property values of device iotId. The response data is handed back as its
     * toString text, not parsed.
     */
    public Observable<String> getDeviceProperties(final String iotId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/properties/get")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Sends qrKey to the scan-bind endpoint, and the response data text is the result.
     */
    public Observable<String> scanBindByShareQrCode(final String qrKey, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/uc/scanBindByShareQrCode")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("qrKey", qrKey)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Fetches the information record of device iotId.
     */
    public Observable<String> getDeviceInfo(final String iotId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/info/get")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Reads one extended property of device iotId, selected by dataKey.
     */
    public Observable<String> getDeviceExtendInfo(final String iotId, final String dataKey, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/extended/property/get")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .addParam("dataKey", dataKey)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Fetches the property history of one identifier between start and end, which are sent as long
     * values without conversion. pageSize is a String here, whereas eventTimelineGet takes an int.
     * ordered is sent as a boolean.
     */
    public Observable<String> propertyTimelineGet(final String iotId, final String identifier, final long start, final long end, final String pageSize, final boolean ordered, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/property/timeline/get")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .addParam("identifier", identifier)
                        .addParam("start", start)
                        .addParam("end", end)
                        .addParam("pageSize", pageSize)
                        .addParam("ordered", ordered)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Has the same shape as propertyTimelineGet but targets events, with an extra eventType filter
     * and an int pageSize.
     */
    public Observable<String> eventTimelineGet(final String iotId, final String identifier, final String eventType, final long start, final long end, final int pageSize, final boolean ordered, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/event/timeline/get")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .addParam("identifier", identifier)
                        .addParam("eventType", eventType)
                        .addParam("start", start)
                        .addParam("end", end)
                        .addParam("pageSize", pageSize)
                        .addParam("ordered", ordered)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Writes properties to device iotId. itemJson is passed unchanged as the items parameter, so
     * its structure is up to the caller.
     */
    public Observable<String> setDeviceProperties(final String iotId, final Map itemJson, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/properties/set")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .addParam("items", itemJson)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Fetches the binding record between the account and device iotId.
     */
    public Observable<String> getByAccountAndDev(final String iotId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/uc/getByAccountAndDev")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Lists the accounts bound to device iotId page by page. owned is passed as a string, like the
     * paging values.
     */
    public Observable<String> listBindingByDev(final String iotId, final String pageNo, final String pageSize, final String owned, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/uc/listBindingByDev")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId", iotId)
                        .addParam("pageNo", pageNo)
                        .addParam("pageSize", pageSize)
                        .addParam("owned", owned)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Unbinds targetIdentityId from every device in iotIdList in one request; the raw List is sent
     * as it is.
     */
    public Observable<String> unbindByManager(final String targetIdentityId, final List iotIdList, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/uc/unbindByManager")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("targetIdentityId", targetIdentityId)
                        .addParam("iotIdList", iotIdList)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);
            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * @param startCreateTime 消息开始时间
     * @param endCreateTime   消息结束时间
     * @param messageType     消息类型，可多选，不选为全部类型：系统通知：0，设备消息：3，家庭消息：8，空间消息：9，台账消息：11
     * @param type            查询类型（0=系统通知，1=系统通知+应用通知）
     * @param maxId           前端已展示的消息最大id。此id对应的消息为已读状态，用来区分未读。（当此id为0时，标记消息已读的功能将不会被执行）
     * @param minId           批量查询消息后，标记这批消息为已读状态，此参数为这批消息中最小minid。（当此id为0时，标记消息已读的功能将不会被执行）
     * @param isRead          是否只差未读消息，默认全部=1，未读=0
     * @param eventId         查询消息是根据eventid，设置此值，会忽略请开始时间和结束时间（不允许所有参数null值）
     * @param iotId           查询消息是根据iotid，设置此值，会忽略请开始时间和结束时间（不允许所有参数null值）
     */
    public Observable<String> recordMessagetypeCount(final Date startCreateTime, final Date endCreateTime, final String messageType, final String type, final String maxId, final String minId, final Integer isRead, final String eventId, final String iotId, final CallBack callback) {
        // Optional fields go into parmMap only when they are non-null. type is always put, even
        // when null, since HashMap accepts null values. The map is built before the Observable and
        // captured by it, so every subscription sends the same values. Example: given only type
        // "0" and iotId "x", the map is {type: "0", iotId: "x"}, sent as the single requestDTO
        // parameter.
        Map parmMap=new HashMap();
        if(startCreateTime!=null){
            parmMap.put("startCreateTime", startCreateTime);
        }
        if(endCreateTime!=null){
            parmMap.put("endCreateTime", endCreateTime);
        }
        if(messageType!=null){
            parmMap.put("messageType", messageType);
        }
        parmMap.put("type", type);
        if(maxId!=null){
            parmMap.put("maxId", maxId);
        }
        if(minId!=null){
            parmMap.put("minId", minId);
        }
        if(isRead!=null){
            parmMap.put("isRead", isRead);
        }
        if(eventId!=null){
            parmMap.put("eventId", eventId);
        }
        if(iotId!=null){
            parmMap.put("iotId", iotId);
        }
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // Uses API version 1.0.6, whereas recordModify uses 1.0.2. All the filters travel
                // nested inside requestDTO rather than as top-level parameters.
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/message/center/record/messagetype/count")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.6")
                        .addParam("requestDTO", parmMap)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }
    /**
     * @param startCreateTime 消息开始时间
     * @param endCreateTime   消息结束时间
     * @param messageType     消息类型，可多选，不选为全部类型：系统通知：0，设备消息：3，家庭消息：8，空间消息：9，台账消息：11
     * @param type            查询类型（0=系统通知，1=系统通知+应用通知）
     * @param maxId           前端已展示的消息最大id。此id对应的消息为已读状态，用来区分未读。（当此id为0时，标记消息已读的功能将不会被执行）
     * @param minId           批量查询消息后，标记这批消息为已读状态，此参数为这批消息中最小minid。（当此id为0时，标记消息已读的功能将不会被执行）
     * @param isRead          是否只差未读消息，默认全部=1，未读=0
     * @param pageNo          页码
     * @param sortType          排序类型（0=按照创建时间降序，1=按照创建时间升序）
     * @param iotId           指定设备iotid
     */
    public Observable<String> recordQuery(final Date startCreateTime, final Date endCreateTime, final String messageType, final String type, final String maxId, final String minId, final String pageNo, final String iotId, final Integer isRead, final Integer sortType, final CallBack callback) {
        // Unlike recordMessagetypeCount, messageType is put even when null, and so is type; the
        // other fields are skipped when null. Date values go in as Date objects, so their wire
        // form is left to the request client.
        Map parmMap=new HashMap();
        if(startCreateTime!=null){
            parmMap.put("startCreateTime", startCreateTime);
        }
        if(endCreateTime!=null){
            parmMap.put("endCreateTime", endCreateTime);
        }
        parmMap.put("messageType", messageType);
        parmMap.put("type", type);
        if(maxId!=null){
            parmMap.put("maxId", maxId);
        }
        if(minId!=null){
            parmMap.put("minId", minId);
        }
        if(isRead!=null){
            parmMap.put("isRead", isRead);
        }
        if(pageNo!=null){
            parmMap.put("pageNo", pageNo);
        }
        if(iotId!=null){
            parmMap.put("iotId", iotId);
        }
        if(sortType!=null){
            parmMap.put("sortType", sortType);
        }
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/message/center/record/query")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.6")
                        .addParam("requestDTO", parmMap)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }
    /**
     * @param id          查询的消息id（传入id时忽略后边参数）
     * @param messageType 消息类型，可多选，不选为全部类型：系统通知：0，设备消息：3，家庭消息：8，空间消息：9，台账消息：11
     * @param type        查询类型（0=系统通知，1=系统通知+应用通知）
     * @param maxId       前端已展示的消息最大id。此id对应的消息为已读状态，用来区分未读。
     * @param minId       批量查询消息后，标记这批消息为已读状态，此参数为这批消息中最小minid。
     * @param isRead      是否已读（0=否，1=是）
     */
    public Observable<String> recordModify(final String id, final String messageType, final String type, final Long maxId, final Long minId, final Integer isRead, final CallBack callback) {
        // id, messageType, maxId, minId and isRead are added only when non-null, while type is
        // always present. maxId and minId are Long here but String in the two query methods.
        Map parmMap=new HashMap();
        if(id!=null){
            parmMap.put("id", id);
        }
        if(messageType!=null){
            parmMap.put("messageType", messageType);
        }
        parmMap.put("type", type);
        if(maxId!=null){
            parmMap.put("maxId", maxId);
        }
        if(minId!=null){
            parmMap.put("minId", minId);
        }
        if(isRead!=null){
            parmMap.put("isRead", isRead);
        }
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/message/center/record/modify")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("requestDTO", parmMap)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }
    /**
     * @param iotId          创建场景的saas设备
     * @param enable 设置是否启动
     * @param name 场景名称
     * @param triggers 场景触发器
     */
    public Observable<String> createTimeSetting(final String iotId, final boolean enable, final String name, final Map triggers, final List actions, final CallBack callback) {
        // Creates a timed scene on device iotId. Besides the caller's values, the request always
        // carries a fixed icon address. triggers and actions are sent unchanged, so their
        // structure is up to the caller.
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/scene/timing/create")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId",iotId)
                        .addParam("enable",enable)
                        .addParam("name",name)
                        .addParam("icon","https://g.aliplus.com/scene_icons/default.png")
                        .addParam("triggers",triggers)
                        .addParam("actions",actions)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }
    /**
     * Sends the same body as createTimeSetting plus sceneId, to the update endpoint. The icon is
     * set to the same fixed address on every update.
     */
    public Observable<String> sceneTimingUpdate(final String iotId, final String sceneId, final boolean enable, final String name, final Map triggers, final List actions, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/scene/timing/update")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId",iotId)
                        .addParam("sceneId",sceneId)
                        .addParam("enable",enable)
                        .addParam("name",name)
                        .addParam("icon","https://g.aliplus.com/scene_icons/default.png")
                        .addParam("triggers",triggers)
                        .addParam("actions",actions)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Lists the timed scenes of device iotId, using string paging values.
     */
    public Observable<String> sceneTimingListGet(final String iotId, final String pageNo, final String pageSize, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/scene/timing/list/get")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId",iotId)
                        .addParam("pageNo",pageNo)
                        .addParam("pageSize",pageSize)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Fetches one timed scene, identified by iotId together with sceneId.
     */
    public Observable<String> sceneTimingInfoGet(final String iotId, final String sceneId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/scene/timing/info/get")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId",iotId)
                        .addParam("sceneId",sceneId)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }


    /**
     * Deletes timed scene sceneId of device iotId, and the response data text is the result.
     */
    public Observable<String> sceneTimingDelete(final String iotId, final String sceneId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/scene/timing/delete")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId",iotId)
                        .addParam("sceneId",sceneId)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * @param iotId          iotid
     * @param version 目标版本
     */
    public Observable<String> otaProgressGetByUser(final String iotId, final String version, final CallBack callback) {
        // Queries the upgrade progress of device iotId toward the target version string.
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/ota/progress/getByUser")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId",iotId)
                        .addParam("version",version)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }
    /**
     * Queries firmware upgrade information for device iotId.
     */
    public Observable<String> otaInfoQueryByUser(final String iotId, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/ota/info/queryByUser")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId",iotId)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }
    /**
     * Requests an upgrade of device iotId to the given version.
     */
    public Observable<String> otaUpgradeByUser(final String iotId,final String version, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/ota/upgradeByUser")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotId",iotId)
                        .addParam("version",version)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }
    /**
     * Requests upgrades for several devices in one call, sending the iotIds list unchanged.
     */
    public Observable<String> otaBatchUpgradeByUser(final List<String> iotIds, final CallBack callback) {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setPath("/thing/ota/batchUpgradeByUser")
                        .setAuthType("iotAuth")
                        .setApiVersion("1.0.2")
                        .addParam("iotIds",iotIds)
                        .build();
                buildIoTRequest(emitter, ioTRequest, callback);

            }
        });
        return subscribeRequest(callback, observable);
    }

    /**
     * Puts both the subscribe body and the delivery of results on the main thread. With a CallBack
     * it subscribes at once with no observer and returns null, because results then reach the
     * CallBack. Without one it returns the Observable unsubscribed, so nothing is sent until the
     * caller subscribes. Each further subscription runs the subscribe body again and sends a new
     * request. Callers that pass a CallBack must not use the return value.
     */
    @Nullable
    private Observable<String> subscribeRequest(CallBack callBack, Observable<String> observable) {
        // observeOn and subscribeOn each return a new Observable, which is why the result is
        // reassigned both times.
        observable = observable.observeOn(AndroidSchedulers.mainThread());
        observable = observable.subscribeOn(AndroidSchedulers.mainThread());
        if (callBack != null) {
            observable.subscribe();
            return null;
        }
        return observable;
    }

    /**
     * Sends one IoTRequest through a client from a new factory and routes both outcomes. Transport
     * failures go straight to handleError. Any response, even one with a non-200 code, goes to
     * handleSuccess, which decides whether it counts as success.
     */
    private void buildIoTRequest(final ObservableEmitter<String> emitter, IoTRequest ioTRequest, final CallBack callback) {
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // String.valueOf turns a null exception message into the text "null", so the log
                // call always receives a string.
                Log.d(TAG, String.valueOf(e.getMessage()));
                handleError(e, callback, emitter);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Log.d(TAG, ioTResponse.getMessage());
                Log.d(TAG, ioTResponse.getLocalizedMsg());
                handleSuccess(ioTResponse, callback, emitter);
            }
        });
    }

    /**
     * A response counts as success only with code 200. Any other code becomes an OaException
     * carrying the response's code and message and takes the error path. For 200 the data object's
     * toString text is the result, so callers receive text and parse it themselves.
     */
    private void handleSuccess(IoTResponse ioTResponse, CallBack callBack, ObservableEmitter<String> emitter) {
        int code = ioTResponse.getCode();
        String msg = ioTResponse.getMessage();
        if (code != 200) {
            handleError(new OaException(code, msg), callBack, emitter);
        } else {
            successCallback(callBack, emitter, String.valueOf(ioTResponse.getData().toString()));
        }

    }

    /**
     * The threads differ by path. Callback results are posted to the main thread. Emitter results
     * go out right away on whatever thread the SDK used for its callback, and subscribeRequest
     * observes them on the main thread. onComplete follows
     * onNext, so each Observable yields at most one value.
     */
    private void successCallback(final CallBack callBack, final ObservableEmitter<String> observableEmitter, final String s) {
        // A null CallBack selects the Rx path. This matches subscribeRequest, which returns the
        // Observable only in that case.
        if (callBack == null) {
            observableEmitter.onNext(s);
            observableEmitter.onComplete();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.handlerResult(s);
                }
            });

        }
    }

    /**
     * Normalises any failure to an OaException on the main thread, then delivers it. An
     * OaException keeps its code and message. A SocketTimeoutException becomes 408, and any other
     * throwable becomes 404, each with the message that ErrorCode.ErrorMap holds for that code.
     * Expiry cases go to onTokenExpried before any delivery.
     */
    private void handleError(final Throwable e, final CallBack callback, final ObservableEmitter<String> emitter) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                OaException oaException;
                if (e instanceof OaException) {
                    // && binds tighter than ||, so this reads as (401 with the exact text) or
                    // 29003. Example: OaException(401, "request auth error.") from
                    // refreshLivinglinkToken matches, while a 401 with any other text falls
                    // through and is delivered. msg must be non-null whenever the code is 401,
                    // because equals is called on it.
                    if (((OaException) e).code == 401 && ((OaException) e).msg.equals("request auth error.") || ((OaException) e).code == 29003) {
                        onTokenExpried();
                        return;
                    } else {
                        oaException = (OaException) e;
                    }
                } else {
                    // Example: a plain IOException from buildIoTRequest's onFailure becomes code
                    // 404, since only SocketTimeoutException is singled out.
                    oaException = new OaException();
                    if (e instanceof SocketTimeoutException) {
                        oaException.setCode(408);
                        oaException.setMsg(ErrorCode.ErrorMap.get(408));
                    } else {
                        oaException.setCode(404);
                        oaException.setMsg(ErrorCode.ErrorMap.get(404));
                    }
                }
                // The outcome goes to exactly one target: the callback when there is one,
                // otherwise the emitter, which drops it if its subscriber is already gone.
                if (callback == null) {
                    emitter.tryOnError(oaException);
                } else {
                    callback.onError(oaException);
                }
            }
        });
    }
}
