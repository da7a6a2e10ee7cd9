/*
 * Converts a response string into the requested type: String.class returns the text unchanged, and
 * any other type is parsed by fastjson's JSON.parseObject.
 */
package com.belderix.ap25.openanetwork.contract;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class FastJsonConvert<T> implements ConvertFactory<T> {
    @Override
    public T convert(String body, Type type) {

        if (type == String.class) {
            return (T) body;
        } else {
            return JSON.parseObject(body, type);
        }
    }
}
