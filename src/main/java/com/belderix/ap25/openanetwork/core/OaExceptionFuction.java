package com.belderix.ap25.openanetwork.core;

import com.belderix.ap25.openanetwork.exception.OaException;

import io.reactivex.functions.Function;

public abstract class OaExceptionFuction<T extends OaException, R> implements Function<Throwable, R> {
    @Override
    public R apply(Throwable e) throws Exception {
        // Lets an onErrorReturn or onErrorResumeNext handler receive the error already typed as T.
        // The cast is unchecked because T is erased.
        return apply((T) e);
    }

    /**
     * Apply some calculation to the input value and return some other value.
     *
     * @param t the input value
     * @return the output value
     * @throws Exception on error
     */
    public abstract R apply(T t) throws Exception;
}
