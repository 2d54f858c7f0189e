/*
 * Checks and requests runtime permissions. hasPermissions asks ContextCompat about each name and
 * stops at the first one that is not granted. Both requestPermissions overloads create a
 * PermissionFragment with the names and callback and add it without a view under a fixed tag. The
 * fragment's own lifecycle then launches the request and reports the result.
 */
package com.hy.gb.happyplanet.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import listener.PermissionRequestListener

object PermissionHelper {

    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // With no names the loop never runs, so the result is true.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    fun requestPermissions(
        activity: AppCompatActivity,
        permissions: Array<String>,
        callback: PermissionRequestListener?
    ) {
        val fragmentManager = activity.supportFragmentManager
        // The callback is assigned before commit, so it is already in place when the fragment's
        // onCreate reads it.
        val fragment = PermissionFragment.newInstance(permissions).apply {
            this.listener = callback
        }
        // commit is asynchronous, so the request starts only after the fragment manager runs the
        // transaction and the fragment is created.
        fragmentManager
            .beginTransaction()
            .add(fragment, "permission_fragment")
            .commit()
    }

    /**
     * Same steps for any FragmentActivity; an AppCompatActivity argument resolves to the more
     * specific overload above.
     */
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        callback: PermissionRequestListener?
    ) {
        val fragmentManager = activity.supportFragmentManager
        val fragment = PermissionFragment.newInstance(permissions).apply {
            this.listener = callback
        }
        fragmentManager
            .beginTransaction()
            .add(fragment, "permission_fragment")
            .commit()
    }

}
