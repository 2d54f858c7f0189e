/*
 * Builds the ad SDK factory by loading a provider class by name through reflection. The provider
 * type is fixed to TOBID, so the TAKU class name is not used.
 */
package com.hy.gb.happyplanet.ad

import ad.AdLoaderFactory

object AdProviderLoader {

    // 类名配置
    const val topOnProviderName = "com.wj.topon.TopOnAdProvider"
    const val toBidProviderName = "com.hy.tobid.ToBidAdProvider"

    // 创建 Provider 实例
    fun createAdProvider(): AdLoaderFactory {
        val type = AdProviderType.TOBID
        val className = when (type) {
            AdProviderType.TAKU -> topOnProviderName
            AdProviderType.TOBID -> toBidProviderName
        }
        return instantiateProvider(className) as AdLoaderFactory
    }

    // 基础实例化逻辑：通过反射调用第一个构造函数
    private fun instantiateProvider(className: String): Any =
        AdProviderLoader::class.java.classLoader!!.loadClass(className)
            .constructors[0]
            .newInstance()!!
}
