/*
 * Hands out native ad requests per caller key, reusing released ones before asking AdManager for
 * new ones. obtain takes an idle request or creates one, binds it to the key and swaps its
 * listeners. release moves it from the key back to the idle list, and rememberAdPool calls
 * destroyAll when the composition leaves. listenersByAd records what each request was given so the
 * next obtain can detach it.
 */
package com.hy.gb.happyplanet.ad

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import app.ad.AdRequest
import app.ad.IAdListener
import app.ad.NativeAdRequest
import adscene.AdNativePlacement
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

@Composable
fun rememberAdPool(): AdPool {
    // remember keeps one pool across recompositions, and the Unit key runs onDispose only once, on
    // leaving.
    val pool = remember { AdPool() }
    DisposableEffect(Unit) {
        onDispose {
            pool.destroyAll()
        }
    }
    return pool
}

class AdPool {
    private val idlePool = LinkedList<NativeAdRequest>()

    private val activeByKey = ConcurrentHashMap<Any, NativeAdRequest>()
    private val listenersByAd = ConcurrentHashMap<AdRequest, MutableList<IAdListener>>()

    fun obtain(
        activity: Activity,
        scene: AdNativePlacement,
        key: Any,
        vararg listener: IAdListener
    ): NativeAdRequest {
        var ad = idlePool.poll()
        if (ad == null) {
            ad = AdManager.newNativeAdRequest(activity, scene)
        }
        track(key, ad)
        // Drop the listeners of the previous user before handing the ad out again
        listenersByAd[ad]?.forEach { ad.removeListener(it) }
        listenersByAd[ad]?.clear()
        listener.forEach {
            ad.addListener(it)
        }
        addListeners(ad, *listener)
        return ad
    }

    fun release(key: Any) {
        // An unknown or already released key does nothing, so a double release cannot put the same
        // request on the idle list twice.
        activeByKey.remove(key)?.let {
            idlePool.add(it)
        }
    }

    /**
     * Requests held under a key and idle ones alike get onRelease.
     */
    fun destroyAll() {
        activeByKey.values.forEach { it.onRelease() }
        idlePool.forEach { it.onRelease() }
    }

    private fun track(key: Any, ad: NativeAdRequest) {
        activeByKey[key] = ad
    }

    private fun addListeners(ad: AdRequest, vararg listener: IAdListener) {
        listenersByAd[ad].let {
            if (it == null) {
                listenersByAd[ad] = ArrayList<IAdListener>().apply {
                    this.addAll(listener)
                }
            } else {
                it.addAll(listener)
            }
        }
    }
}
