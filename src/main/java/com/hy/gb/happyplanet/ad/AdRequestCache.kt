package com.hy.gb.happyplanet.ad

import ad.InterstitialAdLoader
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class AdRequestCache {

    private val pendingRequests = LinkedList<InterstitialAdLoader>()
    private val activeRequests = ConcurrentHashMap<Any, InterstitialAdLoader>()

    /**
     * Oldest released loader first; null when none are pending.
     */
    fun takePending(): InterstitialAdLoader? {
        return pendingRequests.poll()
    }

    fun storeRequest(key: Any, adRequest: InterstitialAdLoader) {
        activeRequests[key] = adRequest
    }

    /**
     * Unknown keys do nothing; a released loader runs onRelease, then becomes pending for reuse.
     */
    fun releaseRequest(key: Any, onRelease: ((InterstitialAdLoader) -> Unit)? = null) {
        activeRequests.remove(key)?.let {
            onRelease?.invoke(it)
            pendingRequests.add(it)
        }
    }

}
