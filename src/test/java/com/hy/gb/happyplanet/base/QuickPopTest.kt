/*
 * Checks QuickPop.Builder's click wiring. Each addClicker binds a view id to an action plus a flag
 * that says whether the click also dismisses the popup. setBackPressDismiss(false) makes the back
 * key leave the popup shown.
 */
package com.hy.gb.happyplanet.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.shownPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickPopTest {

    @Test
    fun clickersRunAndDismissOnlyWhereAsked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<Int>()
        QuickPop.Builder(activity, R.layout.G0)
            .setBackPressDismiss(false)
            .addClicker(R.id.C2, { calls += 1 }, true)
            .addClicker(R.id.H2, { calls += 2 }, false)
            .addClicker(R.id.H2, { calls += 3 }, false)
            .build()
        val pop = activity.shownPopup<QuickPop>()!!

        pop.findViewById<View>(R.id.H2).performClick()
        activity.onBackPressed()
        assertNotNull(activity.shownPopup<QuickPop>())
        pop.findViewById<View>(R.id.C2).performClick()
        // 3 is recorded first because it was clicked first, and 1 comes from the dismissing click.
        assertEquals(listOf(3, 1), calls)
        assertNull(activity.shownPopup<QuickPop>())
    }
}
