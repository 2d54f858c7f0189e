package com.hy.gb.happyplanet.ad

import ad.AdLoader
import adscene.AdScene
import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object AdHolder {

    /**
     * Weak keys compare by identity, so lookups scan by referent; entries go when an activity is
     * destroyed.
     */
    private val activityAdRequests =
        ConcurrentHashMap<WeakReference<Activity>, ConcurrentHashMap<AdScene, AdLoader>>()

    fun removeActivity(activity: Activity) {
        findActivityKey(activity)?.let {
            activityAdRequests.remove(it)
        }
    }

    fun getAdRequest(activity: Activity, scene: AdScene): AdLoader? {
        return findActivityKey(activity)?.let {
            activityAdRequests[it]?.get(scene)
        }
    }

    private fun findActivityKey(activity: Activity): WeakReference<Activity>? {
        return activityAdRequests.keys.find { it.get() == activity }
    }

    fun putAdRequest(activity: Activity, adScene: AdScene, adRequest: AdLoader) {
        findActivityKey(activity)?.let {
            // An existing loader for the same scene is replaced.
            activityAdRequests[it]!![adScene] = adRequest
        } ?: ConcurrentHashMap<AdScene, AdLoader>().also {
            it[adScene] = adRequest
            activityAdRequests[WeakReference<Activity>(activity)] = it
        }
    }
}
