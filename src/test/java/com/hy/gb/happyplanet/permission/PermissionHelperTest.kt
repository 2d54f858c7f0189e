/*
 * Tests that this app's PermissionHelper and the common PermissionHelper both split the system's
 * answer into granted and denied permissions. Robolectric grants a permission beforehand for the
 * has-permission checks. Each request is then answered by hand through onRequestPermissionsResult
 * on its own activity, which then has no fragment tagged permission_fragment.
 */
package com.hy.gb.happyplanet.permission

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.hy.common.permission.PermissionHelper as CommonPermissionHelper

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    @Test
    fun bothHelpersSplitTheAnswerIntoGrantedAndDenied() {
        // An activity keeps one request open until the system answers, so each helper gets its own.
        val (first, second) = List(2) { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
        shadowOf(first.application).grantPermissions(CAMERA)
        // CAMERA alone is granted, so checking it passes.
        assertTrue(PermissionHelper.hasPermissions(first, CAMERA))
        // The check fails when any permission in the list, here location, is not granted.
        assertFalse(CommonPermissionHelper.hasPermissions(first, CAMERA, ACCESS_FINE_LOCATION))

        val results = mutableListOf<String>()
        fun answer(activity: AppCompatActivity, vararg grants: Int) {
            // Runs the main looper so the helper's fragment starts its request.
            shadowOf(Looper.getMainLooper()).idle()
            val request = shadowOf(activity).lastRequestedPermission
            // The grant results line up with the requested permissions by position.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants)
            shadowOf(Looper.getMainLooper()).idle()
            // The helper's fragment is removed once the answer arrives.
            assertNull(activity.supportFragmentManager.findFragmentByTag("permission_fragment"))
        }
        val permissions = arrayOf(CAMERA, ACCESS_FINE_LOCATION)
        PermissionHelper.requestPermissions(first, permissions) { granted, denied -> results += "${granted.toList()} ${denied.toList()}" }
        // Grants camera and denies location.
        answer(first, PERMISSION_GRANTED, PERMISSION_DENIED)
        CommonPermissionHelper.requestPermissions(second.supportFragmentManager, permissions) { granted, denied ->
            results += "${granted.toList()} ${denied.toList()}"
        }
        // The reverse answer, so each helper's split is checked in both directions.
        answer(second, PERMISSION_DENIED, PERMISSION_GRANTED)
        // Each result is listed as granted then denied.
        assertEquals(listOf("[$CAMERA] [$ACCESS_FINE_LOCATION]", "[$ACCESS_FINE_LOCATION] [$CAMERA]"), results)
    }
}
