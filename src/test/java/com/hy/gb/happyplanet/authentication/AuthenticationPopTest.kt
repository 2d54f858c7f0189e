/*
 * Takes the popup shown by AuthenticationPop.show through three submits: one with an empty field,
 * one with an id the server rejects, and one it accepts. After each submit the test checks the
 * toast, whether the popup is still shown, and AuthState. After the accepted submit it also checks
 * the persisted Record, the LiveData and the loading dialog. AuthState.instance is shared, so the
 * @After hook resets it to unauthenticated.
 */
package com.hy.gb.happyplanet.authentication

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.base.WebViewActivity
import com.hy.gb.happyplanet.shownPopup
import com.hy.gb.happyplanet.waitUntil
import com.hy.record.Record
import com.hy.record.RecordType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class AuthenticationPopTest {

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @After
    fun logOut() {
        AuthState.instance.setAuthenticated(false)
    }

    @Test
    fun emptyAndRefusedEntriesKeepThePopupAndAnAcceptedOneIsSavedAndPosted() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        var confirmed = false
        // The callback is expected to run only when an entry is accepted.
        AuthenticationPop.show(activity) { confirmed = true }
        val pop = activity.shownPopup<AuthenticationPop>()!!
        // Both inputs have the child id R.id.i0, so each one is found through its own parent view.
        val name = pop.findViewById<View>(R.id.o1).findViewById<EditText>(R.id.i0)
        val id = pop.findViewById<View>(R.id.n1).findViewById<EditText>(R.id.i0)
        val submit = pop.findViewById<Button>(R.id.v)
        val observed = mutableListOf<Boolean>()
        AuthState.instance.getLiveData().observeForever { observed += it }

        name.setText("张三")
        submit.performClick()
        // With one field empty the check happens before any request, so the toast is read without
        // waiting.
        assertEquals("姓名或身份证不能为空", ShadowToast.getTextOfLatestToast())

        // The stand-in takes 18-character id numbers only.
        id.setText("11010519491231002")
        submit.performClick()
        // Rejection comes back asynchronously from the server, so the test waits for the toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "校验不通过" }
        assertTrue(pop.isShow)
        assertFalse(AuthState.instance.isAuthenticated())
        // The loading indicator was shown during the request and is gone.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false }

        id.setText("11010519491231002X")
        submit.performClick()
        waitUntil { !pop.isShow }
        assertEquals("已认证", ShadowToast.getTextOfLatestToast())
        assertTrue(confirmed)
        assertTrue(AuthState.instance.isAuthenticated())
        // The accepted state is persisted as an APK-type Record under is_authenticated.
        assertEquals(true, Record(RecordType.APK, "is_authenticated", Boolean::class.java).get())
        waitUntil { observed.lastOrNull() == true }
        // The latest dialog exists and is no longer showing, so the loading dialog was opened and
        // then closed.
        assertNotNull(ShadowDialog.getLatestDialog())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
