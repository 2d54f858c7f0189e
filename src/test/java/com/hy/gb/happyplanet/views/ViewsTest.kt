/*
 * Drives the app's custom views under Robolectric with the choreographer paused, so timed effects
 * advance only as the tests step the main looper's clock. Each test feeds a view data or touches,
 * steps the clock with idle, and checks listeners, visibility, alpha or drawables: tab selection
 * and scrolling, star scores, side-bar key tips, and a pressed overlay that fades.
 */
package com.hy.gb.happyplanet.views

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.databinding.ItemCustomTagBinding
import com.hy.gb.happyplanet.hosted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun frameByFrame() {
        // Otherwise Robolectric runs every frame of an animation as soon as the looper idles.
        ShadowChoreographer.setPaused(true)
    }

    /** Moves the main looper's clock on in small steps, so animations run their course. */
    private fun idle(ms: Long) = repeat((ms / 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

    /**
     * Builds one event at x = 1 and the given y with a down time of 0, and hands it straight to
     * the view's dispatchTouchEvent.
     */
    private fun touch(view: View, action: Int, y: Float = 0f) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1f, y, 0))

    @Test
    fun tabSelectionScrollsAndNotifies() {
        val selected = mutableListOf<Int>()
        val scroll = ScrollTabLayout(context, null).hosted()
        scroll.setTabListener(object : CustomTabLayout.OnTabSelectedListener {
            override fun onTabSelected(index: Int) { selected += index }
        })
        scroll.setTags((1..30).map { "分类$it" })
        idle(500)
        val tabs = scroll.getChildAt(0) as CustomTabLayout
        scroll.selectTab(5)
        // Selecting tab 5 a second time is expected not to notify again, so with the posted first
        // selection of tab 0 the listener sees only [0, 5].
        scroll.selectTab(5)
        idle(ScrollTabLayout.SCROLL_DURATION + 100)
        assertEquals(listOf(0, 5), selected)
        assertTrue(tabs.findTabView(5).x > 0)
        // The scroll position is expected to equal the tab's x, which brings the selected tab to
        // the left edge once the scroll's duration has passed.
        assertEquals(tabs.findTabView(5).x.toInt(), scroll.scrollX)
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(5, 0).map { ItemCustomTagBinding.bind(tabs.findTabView(it)).indicator.visibility })
        // No tags: the posted first selection finds no tab and selects nothing.
        scroll.setTags(emptyList())
        idle(100)
        assertEquals(listOf(0, 5), selected)
    }

    @Test
    fun scoreShowsHalfStarsFromTwoPointsAStar() {
        val view = ScoreView(context, null)
        val images = listOf(R.mipmap.ic_star_full, R.mipmap.ic_star_half, R.mipmap.ic_star_empty)
        // Each star is matched to full, half or empty by comparing its drawable's constant state
        // by identity with freshly loaded ones, giving one letter per star, such as "FFFHE".
        fun stars() = listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5).map { id ->
            val shown = view.findViewById<ImageView>(id).drawable.constantState
            "FHE"[images.indexOfFirst { context.getDrawable(it)!!.constantState === shown }]
        }.joinToString("")
        // Two points make a star: 7.0 is 3.5 stars, so three full and one half; 6.4 is 3.2, and
        // the 0.2 left over shows as an empty star, not a half.
        view.setScore(7.0f)
        assertEquals("FFFHE", stars())
        view.setScore(6.4f)
        assertEquals("FFFEE", stars())
    }

    @Test
    fun sideBarTouchSelectsAndHidesTheTipsAfterwards() {
        val keys = mutableListOf<String>()
        val bar = SideBar(context, Robolectric.buildAttributeSet().build())
        bar.setData(listOf("A", "B", "C", "D", "E"))
        bar.setSelectedListener(object : SideBar.OnKeySelectedListener {
            override fun onKeySelected(key: String) { keys += key }
        })
        bar.hosted()
        val column = bar.findViewById<LinearLayout>(R.id.ll_indicator)
        val tips = bar.findViewById<View>(R.id.card_tips)
        val third = column.getChildAt(2)

        // The tips stay while the finger is down, and go a second (plus the fade) after it lifts.
        touch(column, MotionEvent.ACTION_DOWN, third.y + third.height / 2)
        idle(2000)
        assertEquals(View.VISIBLE, tips.visibility)
        assertEquals("C", bar.findViewById<TextView>(R.id.tv_tips).text)
        // Lifting below the column's bottom is expected to select the last key, E, as the list
        // checked afterwards shows.
        touch(column, MotionEvent.ACTION_UP, column.height + 50f)
        idle(900)
        assertEquals(View.VISIBLE, tips.visibility)
        idle(700)
        assertEquals(View.GONE, tips.visibility)
        // Setting the key from code is expected not to notify, so the list holds only the two
        // touched keys, C and E.
        bar.setSelectedKey("B")
        assertEquals(listOf("C", "E"), keys)
        // With no keys a touch selects nothing.
        bar.setData(emptyList())
        touch(column, MotionEvent.ACTION_DOWN, 10f)
        assertEquals(listOf("C", "E"), keys)
    }

    @Test
    fun colorViewShowsThePressedOverlayUntilTheFadeEnds() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.pressedColor, "#DDDDDD")
            .addAttribute(R.attr.duration, "200")
            .addAttribute(R.attr.shape, "@drawable/bg_pop")
            .build()
        val view = ColorView(context, attrs).hosted()
        val overlay = view.getChildAt(0)
        assertEquals(View.GONE, overlay.visibility)
        // The pressed color attribute becomes the overlay's background tint, read back as the
        // opaque 0xFFDDDDDD.
        assertEquals(0xFFDDDDDD.toInt(), overlay.backgroundTintList!!.defaultColor)

        touch(view, MotionEvent.ACTION_DOWN)
        assertEquals(View.VISIBLE, overlay.visibility)
        touch(view, MotionEvent.ACTION_UP)
        idle(100)
        // 100 ms into the 200 ms fade the overlay is expected to be partly transparent, neither
        // whole nor gone.
        assertTrue(overlay.alpha in 0.01f..0.99f)
        // Pressed again mid-fade: the overlay comes back whole and stays.
        touch(view, MotionEvent.ACTION_DOWN)
        idle(300)
        assertEquals(listOf(View.VISIBLE, 1f), listOf(overlay.visibility, overlay.alpha))
        // A cancel is expected to end the press as a lift does, so after the 200 ms fade the
        // overlay is gone.
        touch(view, MotionEvent.ACTION_CANCEL)
        idle(300)
        assertEquals(View.GONE, overlay.visibility)

        // Made in code, the view gets its shape afterwards and shows the overlay all the same.
        val plain = ColorView(context).hosted()
        plain.setShapeId(R.drawable.bg_pop)
        touch(plain, MotionEvent.ACTION_DOWN)
        assertEquals(View.VISIBLE, plain.getChildAt(0).visibility)
    }
}
