/*
 * Caches ad requests per activity and per scene, holding each activity only through a weak
 * reference. Because WeakReference compares by identity, every lookup scans the keys for one whose
 * referent is the given activity rather than building a new key.
 */
package com.hy.gb.happyplanet.ad

import ad.AdRequest
import scene.AdScene
import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object AdHolder {

    private val activityAdRequests =
        ConcurrentHashMap<WeakReference<Activity>, ConcurrentHashMap<AdScene, AdRequest>>()

    fun removeActivity(activity: Activity) {
        findActivityKey(activity)?.let {
            activityAdRequests.remove(it)
        }
    }

    fun getAdRequest(activity: Activity, scene: AdScene): AdRequest? {
        return findActivityKey(activity)?.let {
            activityAdRequests[it]?.get(scene)
        }
    }

    private fun findActivityKey(activity: Activity): WeakReference<Activity>? {
        // Linear scan over the keys; references whose activity has been collected return null and
        // never match.
        return activityAdRequests.keys.find { it.get() == activity }
    }

    fun putAdRequest(activity: Activity, adScene: AdScene, adRequest: AdRequest) {
        findActivityKey(activity)?.let {
            // Writing to an existing inner map replaces any earlier request for the same scene.
            activityAdRequests[it]!![adScene] = adRequest
        } ?: ConcurrentHashMap<AdScene, AdRequest>().also {
            it[adScene] = adRequest
            activityAdRequests[WeakReference<Activity>(activity)] = it
        }
    }
}
