/*
 * Adapts Observer to two callbacks: each item goes to onSuccess and an error is cast to
 * OaException for onError; subscription and completion are ignored, so nothing is disposed here.
 */
package com.belderix.ap25.openanetwork.core;

import com.belderix.ap25.openanetwork.exception.OaException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class OaObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T o) {
        onSuccess(o);
    }

    @Override
    public void onError(Throwable e) {
        onError((OaException) e);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public abstract void onError(OaException e);
}
