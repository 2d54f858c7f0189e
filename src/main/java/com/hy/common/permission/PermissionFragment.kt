/*
 * Runs a runtime permission request from a headless Fragment. The permissions travel in the
 * arguments Bundle, and onCreate registers a multiple-permissions launcher and launches it. The
 * result is split into granted and denied arrays for the listener. The listener is held only in a
 * field, so setListener has to be called before the fragment reaches onCreate. The fragment
 * removes itself from its parent FragmentManager once the result arrives, or at once when no
 * permissions were passed.
 */
package com.hy.common.permission

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import listener.PermissionRequestListener

internal class PermissionFragment : Fragment() {
    companion object {
        const val PERMISSIONS_KEY = "KEY_PERMISSIONS"
        @JvmStatic
        fun newInstance(permissions: Array<String>): PermissionFragment {
            return PermissionFragment().apply {
                //存储要申请的权限的数组
                arguments = Bundle().apply {
                    putStringArray(PERMISSIONS_KEY, permissions)
                }
            }
        }
    }
    /**
     * Registers the launcher and fires it immediately. Registration works here because it runs
     * from onCreate, before the fragment is started. The listener is the captured parameter, not
     * the field.
     */
    fun launchPermissionRequest(
        permissions: Array<String>,
        permissionRequestListener: PermissionRequestListener?
    ) {
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            val grantedPermissions = arrayListOf<String>()
            val deniedPermissions = arrayListOf<String>()
            // Each entry maps one requested permission to whether it was granted, e.g.
            // {CAMERA=true, RECORD_AUDIO=false} gives granted [CAMERA] and denied [RECORD_AUDIO].
            for (entry in result.entries) {
                val permission = entry.key
                val granted = entry.value
                if (granted) {
                    grantedPermissions.add(permission)
                } else {
                    deniedPermissions.add(permission)
                }
            }
            //申请权限的结果返回后，移除fragment
            parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
            //回调接口
            permissionRequestListener?.onResult(
                grantedPermissions.toTypedArray(), deniedPermissions.toTypedArray()
            )
        }.apply {
            launch(permissions)
        }
    }
    //Fragment结果回调的引用
    private var listener: PermissionRequestListener? = null
    fun setListener(listener: PermissionRequestListener?) {
        this.listener = listener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = arguments?.getStringArray(PERMISSIONS_KEY)
        // Covers both missing arguments and an empty array.
        if (permissions.isNullOrEmpty()) {
            //如果申请的权限数组为空，则直接移除本Fragment
            parentFragmentManager.beginTransaction().remove(this).commit()
        } else {
            //申请权限
            launchPermissionRequest(permissions, listener)
        }
    }
}
