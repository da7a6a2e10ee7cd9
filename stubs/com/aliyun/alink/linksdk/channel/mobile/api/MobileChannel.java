// Stand-in for the mobile long-connection channel (com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel).
// startConnect reports CONNECTED; bindAccount binds the channel to the identity of an iotToken, and the
// cloud's pushes for that identity's devices reach the downstream listeners on the main thread.
package com.aliyun.alink.linksdk.channel.mobile.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class MobileChannel {
    /** Reported when bindAccount gets a token the cloud doesn't know. */
    public static final int CODE_BIND_FAILED = 29003;

    private static final MobileChannel instance = new MobileChannel();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "MobileChannel");
            t.setDaemon(true);
            return t;
        }
    });
    private final List<IMobileDownstreamListener> downstreamListeners = new CopyOnWriteArrayList<>();
    private final List<IMobileConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    private volatile MobileConnectState state = MobileConnectState.DISCONNECTED;
    private volatile MobileConnectConfig config;
    /** The cloud identity the channel is bound to, or null. */
    private volatile String boundIdentity;

    public static MobileChannel getInstance() {
        return instance;
    }

    public void startConnect(Context context, MobileConnectConfig config, final IMobileConnectListener listener) {
        this.config = config;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                state = MobileConnectState.CONNECTED;
                if (listener != null) {
                    listener.onConnectStateChange(state);
                }
                for (IMobileConnectListener l : connectListeners) {
                    l.onConnectStateChange(state);
                }
            }
        });
    }

    public void bindAccount(final String iotToken, final IMobileRequestListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String identity = iotToken == null ? null : IoTCloud.get().identityForToken(iotToken);
                if (identity == null) {
                    listener.onFailure(new AError(CODE_BIND_FAILED, "bind account failed: unknown iotToken"));
                    return;
                }
                boundIdentity = identity;
                listener.onSuccess("{}");
            }
        });
    }

    public void unBindAccount(final IMobileRequestListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boundIdentity = null;
                listener.onSuccess("{}");
            }
        });
    }

    public void registerDownstreamListener(boolean sticky, IMobileDownstreamListener listener) {
        if (!downstreamListeners.contains(listener)) {
            downstreamListeners.add(listener);
        }
    }

    public void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        downstreamListeners.remove(listener);
    }

    /** A sticky registration is given the current connect state at once. */
    public void registerConnectListener(boolean sticky, final IMobileConnectListener listener) {
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
        if (sticky) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectStateChange(state);
                }
            });
        }
    }

    public void unRegisterConnectListener(IMobileConnectListener listener) {
        connectListeners.remove(listener);
    }

    /**
     * Called by the cloud: a push on topic for the given identities. It reaches the listeners when the
     * channel is connected and bound to one of them.
     */
    public void dispatch(Collection<String> identities, final String topic, final String payload) {
        String identity = boundIdentity;
        if (state != MobileConnectState.CONNECTED || identity == null || !identities.contains(identity)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IMobileDownstreamListener l : downstreamListeners) {
                    if (l.shouldHandle(topic)) {
                        l.onCommand(topic, payload);
                    }
                }
            }
        });
    }
}
