package com.belderix.ap25.openanetwork.living_link.delegate;

import android.app.Application;

/**
 * The login adapter OpenAccountSDKDelegate builds once and hands to both LoginBusiness.init and
 * IoTCredentialManageImpl.init, so that the IoT SDK's login and credentials rest on the same
 * OpenAccount login.
 */
public class OALoginAdapter {

    private final Application application;
    private final boolean isDebug;

    public OALoginAdapter(Application application, boolean isDebug) {
        this.application = application;
        this.isDebug = isDebug;
    }

}
