package com.hy.gb.happyplanet.utils

import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 动态代理：把接口的每次调用交给回调，适合只关心“有回调发生”的监听器。
 */
object ProxyUtils {

    /**
     * Every interface call goes to [callback], then to [target] when there is one, whose result
     * is returned; without a target the call returns null, which suits callbacks returning nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createProxy(target: T?, cls: Class<T>, callback: (Method, Array<Any?>?) -> Unit): T {
        return Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { _, method, args ->
            callback(method, args)
            target?.let { method.invoke(it, *(args ?: emptyArray())) }
        } as T
    }
}
