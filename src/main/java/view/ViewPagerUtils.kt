/*
 * Multiplies the touch slop of a ViewPager2's inner RecyclerView by reading and writing private
 * fields through reflection, so a drag must move farther before paging starts.
 */
package view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.hy.common.Logger

/**
 * 按倍数调整 ViewPager2 的触摸阈值
 */
fun ViewPager2.scaleTouchSlop(by: Float = 2.0f) {
    try {
        val field = ViewPager2::class.java.getDeclaredField("mRecyclerView").apply {
            isAccessible = true
        }
        val recyclerView = field.get(this) as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
            isAccessible = true
        }
        val touchSlop = (touchSlopField.get(recyclerView) as Int)
        // The result is truncated, so a slop of 16 with by 2.0 gives 32; any exception is logged
        // and leaves the slop as it was.
        touchSlopField.set(recyclerView, (touchSlop * by).toInt())
    } catch (e: Exception) {
        Logger.printError(e)
    }
}
