/*
 * Spaces a grid of spanCount columns. Per-column left and right insets are computed once and
 * reused, so each gap between columns is colSpace wide and every item loses the same width.
 * rowSpace goes above each item except, optionally, those in the first row.
 */
package com.hy.common.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(
    private val spanCount: Int,
    private val rowSpace: Int,
    private val colSpace: Int,
    private val hasFirstRowTop: Boolean
) : RecyclerView.ItemDecoration() {

    private fun computeRects() : List<Rect> {
        val result = mutableListOf<Rect>()
        // Integer math, e.g. spanCount 3 and colSpace 12 give 8 per item.
        val margin = colSpace * (spanCount - 1)/ spanCount //每个条目左右偏移之和
        var previousRect:Rect? = null
        for (i in 0 until spanCount) {
            val outRect = Rect()
            if (previousRect == null) {
                outRect.left = 0
            } else {
                // Makes this left plus the previous right equal colSpace; with the numbers above,
                // the columns get (0,8), (4,4) and (8,0).
                outRect.left = colSpace - previousRect.right //上个占位(item绘制)范围的右边的距离
            }
            outRect.right = margin - outRect.left //总得占位(间隔绘制)宽度 - 当前正在绘制的占位的左边的距离
            result.add(outRect)
            previousRect = outRect
        }
        return result
    }
    val rects: List<Rect> by lazy { computeRects() }
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) {
            return
        }
        // Assumes each item spans exactly one column.
        val index = position % spanCount
        outRect.left = rects[index].left
        outRect.right = rects[index].right
        // Every row after the first gets the gap; the first row gets it only when hasFirstRowTop
        // is set.
        if ((position < spanCount && hasFirstRowTop) || position >= spanCount) {
            outRect.top = rowSpace
        }
    }
}
