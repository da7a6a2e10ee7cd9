/*
 * RxJava error consumer that casts each Throwable to OaException and passes it to the abstract
 * typed accept.
 */
package com.belderix.ap25.openanetwork.core;

import com.belderix.ap25.openanetwork.exception.OaException;

import io.reactivex.functions.Consumer;

public abstract class OaConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable e) throws Exception {
        accept((OaException) e);
    }

    public abstract void accept(OaException e) throws Exception;
}
