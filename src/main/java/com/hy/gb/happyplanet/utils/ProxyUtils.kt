package com.hy.gb.happyplanet.utils

import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 动态代理：把接口的每次调用交给回调，适合只关心“有回调发生”的监听器。
 */
object ProxyUtils {

    /**
     * Every interface call goes to [callback], then to [target] when there is one, whose result
     * is returned; without a target the result is the return type's zero value (null, false, 0).
     * Object's own methods answer for the proxy itself and never reach the callback.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createProxy(target: T?, cls: Class<T>, callback: (Method, Array<Any?>?) -> Unit): T {
        return Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                return@newProxyInstance when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "${cls.name}@Proxy"
                }
            }
            callback(method, args)
            if (target != null) {
                if (args == null) method.invoke(target) else method.invoke(target, *args)
            } else {
                zeroValue(method.returnType)
            }
        } as T
    }

    private fun zeroValue(type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        java.lang.Character.TYPE -> 0.toChar()
        java.lang.Byte.TYPE -> 0.toByte()
        java.lang.Short.TYPE -> 0.toShort()
        java.lang.Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        else -> null
    }
}
