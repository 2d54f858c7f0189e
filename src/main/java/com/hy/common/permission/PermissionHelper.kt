/*
 * Entry points for permissions: hasPermissions checks the current grant state, while
 * requestPermissions hands the actual request to a PermissionFragment added to the given
 * FragmentManager, whose listener later receives the split result.
 */
package com.hy.common.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import listener.PermissionRequestListener

object PermissionHelper {
    /**
     * True only if every permission is granted; with no permissions passed, all() returns true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
    fun requestPermissions(
        fragmentManager: FragmentManager,
        permissions: Array<String>,
        listener: PermissionRequestListener?
    ) {
        //创建申请权限Fragment
        val fragment: PermissionFragment =
            PermissionFragment.newInstance(permissions).apply {
                // Set before the add transaction, so the listener is in place when the fragment's
                // onCreate starts the request.
                setListener(listener)
            }
        //添加申请权限Fragment到FragmentManager
        fragmentManager.beginTransaction().add(fragment, "permission_fragment").commit()
    }
}
