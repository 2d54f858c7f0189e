/*
 * Draws a divider above each item except the one at adapter position 0. getItemOffsets reserves
 * dividerHeight pixels above each such item, and onDraw fills that gap with a rounded rectangle
 * inset by margin on both sides. All settings go through Builder, which mutates one instance and
 * returns it from build.
 */
package com.hy.common.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LineDecoration : RecyclerView.ItemDecoration() {
    class Builder {
        /**
         * Each Builder owns one decoration, and build returns that same object, so setter calls
         * after build still change it.
         */
        private val decoration = LineDecoration()
        fun setColor(color: Int): Builder {
            decoration.paint.color = color
            return this
        }
        fun setDividerHeight(dividerHeight: Int): Builder {
            decoration.dividerHeight = dividerHeight
            return this
        }
        fun setMargin(margin: Int): Builder {
            decoration.margin = margin
            return this
        }
        fun setRadius(radius: Float): Builder {
            decoration.radius = radius
            return this
        }
        fun build(): LineDecoration {
            return decoration
        }
    }
    private val paint = Paint()
    private var dividerHeight = 0
    private var margin = 0
    private var radius = 0f
    init {
        paint.isAntiAlias = true
    }
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 因为 getItemOffsets 可以拿到 Item 的索引，用它来实现差异化非常合适
        if (parent.getChildAdapterPosition(view) > 0) {
            // 设置分割线的高度
            outRect.top = dividerHeight
        }
    }
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 绘制操作必须在 onDraw 方法中进行，否则会盖住 View
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            // Skipped to match getItemOffsets, which left no gap above this item.
            if (parent.getChildAdapterPosition(view) == 0) {
                continue
            }
            // Fills exactly the reserved offset, from view.top minus dividerHeight down to
            // view.top, with left and right pulled in by margin.
            canvas.drawRoundRect(
                view.left + margin.toFloat(), view.top - dividerHeight.toFloat(),
                view.right - margin.toFloat(), view.top.toFloat(),
                radius, radius, paint
            )
        }
    }
}
