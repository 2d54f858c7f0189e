/*
 * Runs a single runtime permission request inside a fragment that has no view. The helper creates
 * it with the permission names in its arguments and sets a listener. onCreate reads the names back
 * and launches the system request for several permissions. The result callback sorts the answers
 * into granted and denied arrays, removes the fragment and passes both arrays to the listener.
 */
package com.hy.gb.happyplanet.permission

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import listener.PermissionRequestListener

class PermissionFragment : Fragment() {

    companion object Factory {
        /**
         * Bundle key used both to store the names in newInstance and to read them back in
         * onCreate.
         */
        private const val KEY_PERMISSIONS = "KEY_PERMISSIONS"

        @JvmStatic
        fun newInstance(permissions: Array<String>): PermissionFragment =
            PermissionFragment().apply {
                arguments = Bundle().apply {
                    putStringArray(KEY_PERMISSIONS, permissions)
                }
            }
    }

    /**
     * Must be set before onCreate runs, because onCreate passes it into the result callback;
     * assigning it later does not change who receives the result.
     */
    var listener: PermissionRequestListener? = null

    private fun requestPermissions(permissions: Array<String>, callback: PermissionRequestListener?) {
        // registerForActivityResult has to be called before the fragment is started, and calling
        // it from onCreate meets that rule.
        val requestMultiplePermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
                val grantedList = ArrayList<String>()
                val deniedList = ArrayList<String>()

                // Each requested name maps to true when granted, so {CAMERA=true,
                // RECORD_AUDIO=false} gives granted [CAMERA] and denied [RECORD_AUDIO].
                results.entries.forEach { entry ->
                    if (entry.value) {
                        grantedList.add(entry.key)
                    } else {
                        deniedList.add(entry.key)
                    }
                }
                // 先移除 Fragment
                parentFragmentManager.beginTransaction()
                    .remove(this@PermissionFragment)
                    .commit()
                // 回调结果
                callback?.onResult(grantedList.toTypedArray(), deniedList.toTypedArray())
            }

        requestMultiplePermissionsLauncher.launch(permissions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val permissions = arguments?.getStringArray(KEY_PERMISSIONS)
        // With null or empty names the fragment removes itself, and the listener is never called.
        if (permissions.isNullOrEmpty()) {
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commit()
            return
        }

        requestPermissions(permissions, listener)
    }

}
