/*
 * Uses reflection to reach the RecyclerView inside ViewPager2 and scale its private touch-slop
 * field by factor; a larger slop needs a longer drag before paging starts. Any failure is logged
 * and the pager is left as it was.
 */
package app.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hy.common.Logger

/** 调整viewPage的灵敏度 */
fun ViewPager2.setTouchSlop(factor: Float = 2f) {
    try {
        val recyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            .apply { isAccessible = true }[this] as RecyclerView
        // Example: slop 16 with factor 2 becomes 32; calling this twice multiplies the value
        // twice.
        RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }
            .let { field ->
                val touchSlop = field[recyclerView] as Int
                // touchSlop按系数缩放
                field[recyclerView] = (touchSlop * factor).toInt()
            }
    } catch (e: Exception) {
        Logger.printError(e)
    }
}
