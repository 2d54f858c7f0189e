/*
 * Swaps the process's Instrumentation for a proxy so that activity starts routed through it pass a
 * filter first. hookInstrumentation must run before the starts that should be filtered. It reads
 * the current ActivityThread by reflection, wraps its existing Instrumentation and writes the
 * wrapper back. The proxy's execStartActivity asks shouldBlockIntent about each intent. A blocked
 * start returns null without launching; any other start is forwarded reflectively to the wrapped
 * original. shouldBlockIntent checks the scheme, the host of intent-scheme URIs and the decoded
 * query strings, and uses isQuickAppUrl for the last of these.
 */
package com.hy.gb.happyplanet.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import androidx.annotation.Keep
import com.hy.common.Logger
import java.lang.reflect.InvocationTargetException
import java.net.URLDecoder

object QuickAppUtils {

    // 替换 ActivityThread 中的 Instrumentation，用于拦截快应用跳转
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun hookInstrumentation() {
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread")
            currentActivityThreadField.isAccessible = true
            // The field is static, so get(null) reads it without an instance.
            val currentActivityThread = currentActivityThreadField.get(null)

            val mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation")
            mInstrumentationField.isAccessible = true
            val mInstrumentation = mInstrumentationField.get(currentActivityThread) as Instrumentation

            // Writing the field is the last step, so if any lookup above throws, the original
            // Instrumentation stays in place and the error is only logged.
            mInstrumentationField.set(currentActivityThread, InstrumentationProxy(mInstrumentation))
        } catch (e: Exception) {
            Logger.printError(e)
        }
    }

    @Keep
    class InstrumentationProxy(private val oriInstrumentation: Instrumentation) : Instrumentation() {

        @SuppressLint("DiscouragedPrivateApi")
        override fun execStartActivity(
            who: Context?,
            contextThread: IBinder?,
            token: IBinder?,
            target: Activity?,
            intent: Intent,
            requestCode: Int,
            options: Bundle?
        ): ActivityResult? {
            try {
                // 检查是否需要拦截这个Intent
                if (shouldBlockIntent(intent)) {
                    // The caller gets a null ActivityResult and no error, so the start is silently
                    // dropped.
                    return null
                }
                
                // 调用原始的execStartActivity方法
                val execStartActivityMethod = Instrumentation::class.java.getDeclaredMethod(
                    "execStartActivity",
                    Context::class.java,
                    IBinder::class.java,
                    IBinder::class.java,
                    Activity::class.java,
                    Intent::class.java,
                    Int::class.java,
                    Bundle::class.java
                )
                
                // The seven-argument overload is looked up on the base class and invoked on the
                // wrapped original. Int::class.java is the primitive int, which matches the
                // requestCode parameter.
                return execStartActivityMethod.invoke(oriInstrumentation, who, contextThread, token, target, intent, requestCode, options) as ActivityResult?
            } catch (e: InvocationTargetException) {
                // The original start's own failure, e.g. no activity matching the intent, reaches
                // the caller as it would without the proxy.
                throw e.targetException
            } catch (e: Exception) {
                Logger.printError(e)
                // Any other failure, such as the method lookup throwing, is logged and drops the
                // start just like a blocked intent.
                return null
            }
        }
    }
    
    private fun shouldBlockIntent(intent: Intent): Boolean {
        val scheme = intent.scheme
        if (scheme == null) {
            // Every check below needs a scheme, so an intent without one always passes.
            return false
        }
        
        val uri = intent.data
        
        // 检查方式1: hap、hnquickapp、hwfastapp协议判断
        if (scheme.startsWith("hap") || scheme.startsWith("hnquickapp") || scheme.startsWith("hwfastapp")) {
            Logger.e("屏蔽快应用的跳转")
            return true
        }
        
        // 检查方式2: host是hapjs.org判断
        if (uri != null) {
            val uriHost = uri.host
            if (uriHost != null && scheme.startsWith("intent")) {
                if (uriHost.startsWith("hapjs.org")) {
                    Logger.e("屏蔽使用intent://hapjs.org开头的intent")
                    return true
                }
            }
        }
        
        // 检查方式3: URL参数中包含hap、hnquickapp或者hwfastapp协议判断
        if (uri != null) {
            val query = uri.query
            if (query != null && (scheme.startsWith("hiapp") || scheme.startsWith("higame"))) {
                //参数params
                if (query.contains("params=")) {
                    try {
                        val decodeUrl = URLDecoder.decode(query, "UTF-8")
                        if (isQuickAppUrl(decodeUrl)) {
                            Logger.e("屏蔽利用hiapp或者higame 漏洞跳转的快应用")
                            return true
                        }
                    } catch (e: Exception) {
                        // A malformed escape makes the decode throw. The error is printed and the
                        // intent falls through to the final false.
                        e.printStackTrace()
                    }
                }
            }
        }
        
        return false
    }
    
    private fun isQuickAppUrl(url: String?): Boolean {
        // The protocols are matched anywhere in the string, not only at its start.
        if (url == null || url.isEmpty()) {
            return false
        }
        
        // 检查是否包含快应用协议
        if (url.contains("hap://")) {
            return true
        }
        if (url.contains("hnquickapp://")) {
            return true
        }
        if (url.contains("hwfastapp://")) {
            return true
        }
        
        return false
    }
}
