package com.belderix.ap25.openanetwork.core;

import com.belderix.ap25.openanetwork.contract.CallBack;

/**
 * Carries a request's callback and its outcome (body text, error text or Response) to the main
 * thread.
 */
public class Entity {

    private CallBack callBack;
    private Object result;

    public Entity(CallBack callBack, Object result) {
        this.callBack = callBack;
        this.result = result;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public Object getResult() {
        return result;
    }
}
