/*
 * Sets up the IoT platform SDKs once per application, and only in the main process. onCreate
 * stores the Application and its context in static fields, then calls init. init runs in a fixed
 * order: it sets the env args, configures logging, initializes the API gateway and OpenAccount
 * delegates with EnvConfigure.envArgs and records their results in SDKManager, starts the mobile
 * channel, and registers the Bone plugins and the React Native layer. The channel listener keeps
 * the latest connection state in the static connectStatus.
 */
package com.belderix.ap25.openanetwork.living_link;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.aliyun.alink.alirn.RNGlobalConfig;
import com.aliyun.alink.business.devicecenter.extbone.BoneAddDeviceBiz;
import com.aliyun.alink.business.devicecenter.extbone.BoneHotspotHelper;
import com.aliyun.alink.business.devicecenter.extbone.BoneLocalDeviceMgr;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectConfig;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.aliyun.alink.page.rn.InitializationHelper;
import com.aliyun.alink.sdk.jsbridge.BonePluginRegistry;
import com.aliyun.iot.aep.component.bundlemanager.BundleManager;
import com.aliyun.iot.aep.component.bundlemanager.ocache.BonePlugin;
import com.aliyun.iot.aep.sdk.apiclient.adapter.APIGatewayHttpAdapterImpl;
import com.aliyun.iot.aep.sdk.framework.sdk.SDKConfigure;
import com.aliyun.iot.aep.sdk.framework.sdk.SDKManager;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.facebook.react.FrescoPackage;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.living_link.delegate.APIGatewaySDKDelegate;
import com.belderix.ap25.openanetwork.living_link.delegate.OpenAccountSDKDelegate;

import java.util.Iterator;
import java.util.List;

public class LivingLinkAppHelper {
    public final static String TAG = "LivingLinkAppHelper";
    public static Application mApp;
    public static Context mContext;
    /**
     * Null until the channel listener reports its first state, and written only from that listener
     * callback.
     */
    public static MobileConnectState connectStatus;

    public void onCreate(Application application) {
        String packageName = application.getPackageName();
        mContext = application.getApplicationContext();
        // 获得当前进程的名字
        String processName = LivingLinkAppHelper.getProcessName(application, android.os.Process.myPid());
        mApp = application;

        // mContext and mApp are already set here, so child processes get them too. When
        // getProcessName returns null, equals is false and init is skipped as well.
        if (!packageName.equals(processName)) {
            return; // 针对子进程则直接返回，不再往下执行
        }
        init(application);
    }

    private void init(Application application) {
        // These args must be set before _initBaseSdk, which passes EnvConfigure.envArgs to both
        // delegates.
        EnvConfigure.putEnvArg("KEY_IS_DEBUG", "true");
        EnvConfigure.putEnvArg("KEY_PRODUCT_ID", APIGatewayHttpAdapterImpl.getAppKey(application, "114d"));
        initALog(application);
        _initBaseSdk(application);
        initChannel(application);
        initBoneKit(application);
    }

    private void initBoneKit(Application application) {
        // 初始化 BundleManager
        BundleManager.instance(application);
        // 注册BonePlugin
        BonePluginRegistry.register(BonePlugin.class.getSimpleName(), BonePlugin.class);
        // 注册添加设备插件
        BonePluginRegistry.register(BoneAddDeviceBiz.class.getSimpleName(), BoneAddDeviceBiz.class);
        // 注册本地设备管理插件
        BonePluginRegistry.register(BoneLocalDeviceMgr.class.getSimpleName(), BoneLocalDeviceMgr.class);
        // 注册热点配网插件
        BonePluginRegistry.register(BoneHotspotHelper.class.getSimpleName(), BoneHotspotHelper.class);
        // Runs after the plugins are registered, then adds the Fresco package to the React Native
        // business packages.
        InitializationHelper.initialize(application, "release", "production", "zh-CN");
        RNGlobalConfig.addBizPackage(new FrescoPackage());
    }

    private void initALog(Application application) {
        ALog.configALog(application, OaConstants.APP_KEY);
        // 设置日志级别
        ALog.setLevel((byte) 2);
        // Two separate ALog classes are configured: the platform one above and the link-kit tools
        // one here, each with its own level.
        com.aliyun.alink.linksdk.tools.ALog.setLevel((byte) 1);
    }

    private void _initBaseSdk(Application application) {
        // APIGateway 注册
        SDKConfigure apigatewaySDKConfigure = new SDKConfigure("API-Client", "0.0.1", APIGatewaySDKDelegate.class.getName());
        SDKManager.Result aigatewayResult = new SDKManager.Result();
        aigatewayResult.sdkName = "APIGateway";
        aigatewayResult.sdkVer = "*";
        aigatewayResult.bInitialized = true;
        // bInitialized is set to true before init runs. The delegate's return value becomes
        // resultCode, and the result is filed under the delegate's class name.
        aigatewayResult.resultCode = new APIGatewaySDKDelegate().init(application, apigatewaySDKConfigure, EnvConfigure.envArgs);
        SDKManager.InitResultHolder.updateResult(APIGatewaySDKDelegate.class.getName(), aigatewayResult);

        /***OpenAccount注册***/
        SDKConfigure openAccountSDKConfigure = new SDKConfigure("OpenAccount", "0.0.1", APIGatewaySDKDelegate.class.getName());
        SDKManager.Result openAccountAgentResult = new SDKManager.Result();
        openAccountAgentResult.sdkName = "OpenAccount";
        openAccountAgentResult.sdkVer = "*";
        openAccountAgentResult.bInitialized = true;
        openAccountAgentResult.resultCode = new OpenAccountSDKDelegate().init(application, openAccountSDKConfigure, EnvConfigure.envArgs);
        SDKManager.InitResultHolder.updateResult(OpenAccountSDKDelegate.class.getName(), openAccountAgentResult);

    }

    public static void initChannel(Application application) {
        com.aliyun.iot.aep.sdk.connectchannel.log.ALog.setLevel((byte) 1);
        MobileConnectConfig config = new MobileConnectConfig();
        // The app key is looked up the same way as KEY_PRODUCT_ID in init, so the channel and the
        // env args use the same key.
        config.appkey = APIGatewayHttpAdapterImpl.getAppKey(application, "114d");
        config.securityGuardAuthcode = "114d";
        // 呼叫长链接建联
        MobileChannel.getInstance().startConnect(application.getApplicationContext(), config,
                new IMobileConnectListener() {
                    @Override
                    public void onConnectStateChange(MobileConnectState state) {
                        // 记录当前连接状态
                        LivingLinkAppHelper.connectStatus = state;
                        com.aliyun.iot.aep.sdk.connectchannel.log.ALog.d(TAG, "onConnectStateChange(), state = " + state.toString());
                    }
                });
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        // Scans the running processes for the given pid. It returns null when the ActivityManager
        // or the process list is null, or when no entry matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (procInfo.pid == pid) {
                        return procInfo.processName;
                    }
                }
            }
        }
        return null;
    }
}
