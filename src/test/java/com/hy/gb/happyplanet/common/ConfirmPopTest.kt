/*
 * Shows ConfirmPop.showConfirm with content but no title. The test checks that R.id.z3 is gone and
 * that R.id.y3 holds the content. Clicking R.id.C2 must run only the cancel callback and dismiss
 * the popup.
 */
package com.hy.gb.happyplanet.common

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.shownPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmPopTest {

    @Test
    fun withoutATitleOnlyTheContentShowsAndCancelCallsOnlyCancel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // The cancel callback comes before the confirm callback in the argument list.
        ConfirmPop.showConfirm(activity, "删除这个游戏？", { calls += "cancel" }, { calls += "confirm" })
        val pop = activity.shownPopup<ConfirmPop>()!!
        assertEquals(View.GONE, pop.findViewById<View>(R.id.z3).visibility)
        assertEquals("删除这个游戏？", pop.findViewById<TextView>(R.id.y3).text.toString())
        pop.findViewById<View>(R.id.C2).performClick()
        assertEquals(listOf("cancel"), calls)
        assertNull(activity.shownPopup<ConfirmPop>())
    }
}
