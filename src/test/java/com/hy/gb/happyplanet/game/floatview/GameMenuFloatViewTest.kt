package com.hy.gb.happyplanet.game.floatview

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.hy.common.floatview.BaseFloatView.FloatState
import com.hy.gb.happyplanet.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import util.DensityUtil
import utils.ScreenUtils

@RunWith(RobolectricTestRunner::class)
class GameMenuFloatViewTest {

    /** Runs the main looper; Robolectric plays a started animation to its end, clock included. */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A touch [action] on the ball's icon, (20, 20), moved by ([dx], [dy]). */
    private fun View.touch(action: Int, dx: Int = 0, dy: Int = 0) {
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20f + dx, 20f + dy, 0)
        dispatchTouchEvent(event)
        event.recycle()
        idle(0)
    }

    private fun View.drag(dx: Int, dy: Int) {
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_MOVE, dx, dy)
        touch(MotionEvent.ACTION_UP, dx, dy)
    }

    private val View.params get() = layoutParams as WindowManager.LayoutParams

    @Test
    fun theBallFoldsThenDragsSnapsFadesAndToggles() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameMenuFloatViewManager.showFloatView(activity)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager)
        val ball = windows.views.filterIsInstance<GameMenuFloatView>().single()
        val menu = ball.findViewById<View>(R.id.N3)
        val past = DensityUtil.dp2px(26f)
        // A game's first ball shows its menu, folds it after 1618 ms and fades.
        idle(1500)
        assertEquals(View.VISIBLE, menu.visibility)
        idle(200)
        assertEquals(View.GONE, menu.visibility)
        assertEquals(0.6f, ball.alpha, 0.01f)

        // It follows the finger; let go, it snaps to the nearest edge (left) and slides partly past it.
        val y = ball.params.y
        ball.touch(MotionEvent.ACTION_DOWN)
        ball.touch(MotionEvent.ACTION_MOVE, 200, 300)
        assertEquals(FloatState.DRAGGING, ball.state)
        assertEquals(1f, ball.alpha, 0f)
        assertEquals(200 to y + 300, ball.params.x to ball.params.y)
        ball.touch(MotionEvent.ACTION_UP, 200, 300)
        assertEquals(FloatState.LEFT, ball.state)
        assertEquals(-past to y + 300, ball.params.x to ball.params.y)
        assertEquals(0.6f, ball.alpha, 0.01f)

        // A tap opens the menu, fully shown at the edge; while open the ball stays put, and the
        // next release folds it.
        ball.drag(0, 0)
        assertEquals(View.VISIBLE, menu.visibility)
        assertEquals(0 to 1f, ball.params.x to ball.alpha)
        ball.drag(200, 300)
        assertEquals(View.GONE, menu.visibility)
        assertEquals(-past to y + 300, ball.params.x to ball.params.y)

        // Nearer the right edge it snaps there.
        ball.drag(500, 0)
        assertEquals(FloatState.RIGHT, ball.state)
        assertEquals(ScreenUtils.screenWidth(activity) - ball.width + past, ball.params.x)

        // The next ball appears where the last one went; removing takes the activity's balls away.
        GameMenuFloatViewManager.showFloatView(activity)
        assertEquals(y + 300, windows.views.filterIsInstance<GameMenuFloatView>().last().params.y)
        GameMenuFloatViewManager.removeFloatViews(activity)
        assertEquals(emptyList<View>(), windows.views.filterIsInstance<GameMenuFloatView>())
    }
}
