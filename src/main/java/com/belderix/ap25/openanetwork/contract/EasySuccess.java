/*
 * Base for typed success handlers: the constructor resolves M from the subclass's generic
 * superclass, and handlerResult converts the raw string with FastJsonConvert into M before calling
 * onSuccess.
 */
package com.belderix.ap25.openanetwork.contract;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class EasySuccess<M> {

    static ConcurrentMap<Type, Type> classTypeCache = new ConcurrentHashMap<Type, Type>(16, 0.75f, 1);
    private ConvertFactory<M> defaultConvert = new FastJsonConvert();
    private Type mType;

    public EasySuccess() {
        mType = getType();
    }

    /**
     * 成功的回调
     *
     * @param m
     */
    public abstract void onSuccess(M m);

    Type getType() {
        Type superClass = getClass().getGenericSuperclass();
        // A subclass of a non-generic class, such as one extending another concrete callback,
        // falls back to String, so the raw string is passed through unchanged.
        if (superClass instanceof Class) {
            return String.class;
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        Type type = parameterized.getActualTypeArguments()[0];
        Type mType = classTypeCache.get(type);
        if (mType == null) {
            // putIfAbsent followed by get makes equal types share one cached instance across
            // threads.
            classTypeCache.putIfAbsent(type, type);
            mType = classTypeCache.get(type);
        }
        return mType;
    }

    /**
     * 处理正常请求流程的json转化
     *
     * @param value
     */
    public void handlerResult(String value) {
        M m = defaultConvert.convert(value, mType);
        onSuccess(m);
    }
}
