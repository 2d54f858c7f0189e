/*
 * Wraps view clicks in time-based filters and adjusts pager touch handling and the status bar.
 * Both click helpers store the last click time in the view's R.id.k2 tag, and the counting helper
 * keeps its streak in R.id.j2, so this state lives on the view itself.
 */
package com.hy.gb.happyplanet

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hy.common.Logger
import java.lang.reflect.Field

private fun checkAvoidFastClick(
    view: View,
    avoidFastClickDuration: Long,
    listener: View.OnClickListener?,
    v: View,
) {
    val currentTime = SystemClock.elapsedRealtime()

    // The tag is empty before the first click, so that click is compared against zero; the new
    // time is stored even when the click is suppressed.
    val lastTime = (view.getTag(R.id.k2) ?: 0L) as Long

    view.setTag(
        R.id.k2,
        currentTime,
    )

    // With 1000 ms, clicks at 5000, 5600 and 6400 fire, skip, skip: each gap is measured from the
    // latest click, not from the last one that fired.
    if (currentTime - lastTime > avoidFastClickDuration) {
        listener?.onClick(view)
    }
}

private fun handleClickCount(
    view: View,
    clickCount: Int,
    onFinishedListener: View.OnClickListener?,
    otherListener: View.OnClickListener?,
    v: View,
) {
    val currentTime = SystemClock.elapsedRealtime()

    val lastTime = (view.getTag(R.id.k2) ?: 0L) as Long

    view.setTag(
        R.id.k2,
        currentTime,
    )

    // Clicks at 1000, 1300 and 1700 with clickCount 3 count 1, 2, 3; a gap over 500 ms, or of
    // zero, restarts the count at 1.
    val count = if (currentTime - lastTime in 1L..500L) {
        ((view.getTag(R.id.j2) ?: 0) as Int) + 1
    } else {
        1
    }

    view.setTag(R.id.j2, count)

    // The count is not reset on a match, so a fourth quick click counts 4 and goes to
    // otherListener.
    if (count == clickCount) {
        onFinishedListener?.onClick(v)
    } else {
        otherListener?.onClick(v)
    }
}

/** 按比例放大 ViewPager2 内部 RecyclerView 的 touchSlop。*/
fun ViewPager2.scalePagerTouchSlop(
    touchSlopScale: Float = 2.0F,
) {
    try {
        val recyclerViewField =
            ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        // Failure to find or read either private field is logged and leaves the slop unchanged.
        val recyclerView = recyclerViewField[this] as RecyclerView
        val touchSlopField: Field = RecyclerView::class.java
            .getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField[recyclerView] as Int
        // The result is truncated: a slop of 8 becomes 16 at scale 2.0 and 10 at 1.3.
        touchSlopField[recyclerView] = (touchSlop * touchSlopScale).toInt()
    } catch (e: Exception) {
        Logger.printError(e)
    }
}

fun <T : View> T.removeFromParent() {
    // With no parent the cast throws, and the exception is only logged.
    try {
        (this.parent as ViewGroup).removeView(this)
    } catch (e: Exception) {
        Logger.printError(e)
    }
}

/** 防止快速重复点击：距上次点击超过 avoidFastClickDuration 才回调。*/
fun <T : View> T.setAvoidFastClick(
    listener: View.OnClickListener?,
    avoidFastClickDuration: Long = 1000,
) {
    this.setOnClickListener {
        checkAvoidFastClick(
            this@setAvoidFastClick,
            avoidFastClickDuration,
            listener,
            it,
        )
    }
}

fun Activity.setStatusBar(
    dark: Boolean,
    color: Int = Color.TRANSPARENT,
) {
    this.window.run {
        @Suppress("DEPRECATION")
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        statusBarColor = color
        // This replaces any earlier visibility flags; only the light-status-bar bit differs
        // between the branches.
        decorView.systemUiVisibility = if (dark) {
            // 设置状态栏黑色字体
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            // 恢复状态栏白色字体
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}

/** 500ms 内的连续点击累计计数，达到 clickCount 次时回调 onFinishedListener，否则回调 otherListener。*/
fun <T : View> T.setOnClickCount(
    otherListener: View.OnClickListener?,
    clickCount: Int,
    onFinishedListener: View.OnClickListener?,
) {
    this.setOnClickListener {
        handleClickCount(
            this@setOnClickCount,
            clickCount,
            onFinishedListener,
            otherListener,
            it,
        )
    }
}
