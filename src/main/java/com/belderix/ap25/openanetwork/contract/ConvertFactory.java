package com.belderix.ap25.openanetwork.contract;

import java.lang.reflect.Type;

/**
 * 通过数据工厂
 */
public interface ConvertFactory<T> {

    /**
     * 转化结果
     *
     * @param string 数据源
     * @param type   目标数据原型
     * @return 转化结果
     */
    T convert(String string, Type type);
}
