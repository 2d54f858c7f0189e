/*
 * Keeps ad requests by key while they are in use. Releasing a key runs the optional callback, then
 * queues the request for reuse. takePending hands queued requests back oldest first, or null when
 * none wait, and releasing an unknown key does nothing.
 */
package com.hy.gb.happyplanet.ad

import ad.AdRequest
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class AdRequestCache {

    private val pendingRequests = LinkedList<AdRequest>()
    private val activeRequests = ConcurrentHashMap<Any, AdRequest>()

    fun takePending(): AdRequest? {
        return pendingRequests.poll()
    }

    fun storeRequest(key: Any, adRequest: AdRequest) {
        activeRequests[key] = adRequest
    }

    fun releaseRequest(key: Any, onRelease: ((AdRequest) -> Unit)? = null) {
        activeRequests.remove(key)?.let {
            onRelease?.invoke(it)
            pendingRequests.add(it)
        }
    }

}
