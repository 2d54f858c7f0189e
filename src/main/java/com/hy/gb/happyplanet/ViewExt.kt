/*
 * Three extensions on views and activities: a click handler that counts quick repeated clicks in
 * the view's own tags, a reflective scaling of a ViewPager2's swipe threshold, and status bar
 * setup with dark or light icons. Each keeps its state only on the view or window it changes.
 */
package com.hy.gb.happyplanet

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hy.common.Logger

inline fun <T : View> T.setOnClick(
    listener: View.OnClickListener?,
    maxCount: Int,
    countReachedListener: View.OnClickListener?
) {
    setOnClickListener {
        val currentTime = SystemClock.elapsedRealtime()
        // Time and count live in tags keyed by resource ids, so each view counts on its own; a
        // first click finds no tag and reads 0.
        val lastTime: Long = (getTag(R.id.tag_last_click_time) ?: 0L) as Long
        val interval = (currentTime - lastTime)
        setTag(R.id.tag_last_click_time, currentTime)
        var count = 1
        // clicks less than 500 ms apart count as consecutive
        if (interval in 1..500) {
            // Example: clicks at 0, 300 and 600 ms give counts 1, 2 and 3; a gap over 500 ms, or a
            // gap of exactly 0, starts again at 1.
            count += (getTag(R.id.tag_click_count) ?: 0) as Int
        }
        setTag(R.id.tag_click_count, count)
        // Only the exact count fires; further quick clicks go back to the normal listener.
        if (count == maxCount) {
            countReachedListener?.onClick(it)
        } else {
            listener?.onClick(it)
        }
    }
}

/**
 * Reads ViewPager2's private RecyclerView and its touch slop by field name; if either field is
 * missing or has another type, the error is only logged and the slop is left as it was.
 */
inline fun ViewPager2.setPagerTouchSlop(multiplier: Float = 2f) {
    try {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        // A slop of 8 with multiplier 2 becomes 16; calling again compounds it.
        touchSlopField.set(recyclerView, (touchSlop * multiplier).toInt())
    } catch (e: Exception) {
        Logger.printError(e)
    }
}

fun Activity.setStatusBarStyle(darkFont: Boolean, color: Int = 0) {
    // These flags let statusBarColor take effect; LAYOUT_FULLSCREEN draws content under the status
    // bar.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = color
    // The whole systemUiVisibility is replaced, so flags set earlier by other code are dropped;
    // darkFont only adds LIGHT_STATUS_BAR, which turns the icons dark.
    window.decorView.systemUiVisibility = if (darkFont) {
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    } else {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
