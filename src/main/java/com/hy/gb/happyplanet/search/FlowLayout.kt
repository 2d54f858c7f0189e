/*
 * Arranges child views left to right and starts a new row when the next child would not fit the
 * width the parent allows. onMeasure measures every child, groups the children into rows, records
 * each row's tallest child and sets the total size. onLayout then reads those rows to position the
 * children, so it depends on a measure pass having run first. Children are separated by a fixed
 * horizontal gap and rows by a fixed vertical gap, both converted from dp to pixels.
 */
package com.hy.gb.happyplanet.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import util.DensityUtil

@StabilityInferred(parameters = 0)
class FlowLayout : ViewGroup {

    private val horizontalGap = DensityUtil.dp2px(10f)
    private val verticalGap = DensityUtil.dp2px(5f)
    // 保存行，用于存储分行的View
    private var rows: MutableList<MutableList<View>>? = null
    private var rowHeights: MutableList<Int> = ArrayList<Int>()
    /**
     * Becomes true once a measure pass has handled a child; only setMeasuredOver sets it back.
     */
    private var measuredOver: Boolean = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs at the start of every measure pass, so rows from an earlier pass are never laid out
     * again.
     */
    fun clearRows() {
        this.rows = ArrayList<MutableList<View>>()
        this.rowHeights = ArrayList<Int>()
    }

    fun isMeasuredOver(): Boolean {
        return measuredOver
    }

    /**
     * Children are top-aligned within their row, and the row height only decides where the next
     * row starts. For example, a row 40 px tall with a 15 px verticalGap puts the next row at top
     * 55.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        var left = 0
        // 遍历获取每一行的View
        for (i in rows!!.indices) {
            val rowViews: MutableList<View> = rows!!.get(i)
            val height: Int = rowHeights.get(i)
            // 遍历每行中的View，进行布局控制
            val count: Int = rowViews.size
            for (j in 0..<count) {
                val view = rowViews[j]
                val bottom = top + view.getMeasuredHeight()
                val right = left + view.getMeasuredWidth()
                // 进行左上右下坐标控制
                view.layout(left, top, right, bottom)
                // 下一个View的左侧坐标要变化上一个view的宽度和外间距
                left += view.getMeasuredWidth() + horizontalGap
            }
            // 下一行的上部坐标应该在当前行的顶部加上行高和行间距
            top += height + verticalGap
            // 下一行的坐标从最左侧开始
            left = 0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 每次调用该方法时，都清空缓存数据
        clearRows()

        // 获取子View数量
        val childCount = getChildCount()

        // This size is the wrap limit whatever the spec's mode is.
        val maxWidth: Int = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight: Int = MeasureSpec.getSize(heightMeasureSpec)
        // 声明局部变量，迭代中换行所使用
        var currentViews: MutableList<View> = ArrayList<View>()

        // 当前行已存在每行子View宽度之和，控制换行的依据之一
        var currentLineWidth = 0
        // 当前行中最高的子View高度，累加值作为放置下一行的top值
        var currentLineHeight = 0

        // 最终自定义ViewGroup的宽度控制
        var width = 0
        // 最终自定义ViewGroup的高度控制
        var height = 0

        // 如果没有子View时，直接结束
        if (childCount == 0) {
            // The row lists stay empty after clearRows, so the following onLayout places nothing.
            setMeasuredDimension(0, 0)
            return
        }

        // 对所有子View进行测量尺寸
        for (i in 0..<childCount) {
            // 获取子View
            val view = getChildAt(i)
            // 获取子View的LayoutParams
            val params = view.getLayoutParams()
            // 核心步骤，创建子View的widthMeasureSpec/heightMeasureSpec值
            // 这里只是预先测量，并不是最终结果
            val childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width)
            // Padding is subtracted from the parent's spec, so a MATCH_PARENT child is sized to
            // the space inside the padding.
            val childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingBottom() + getPaddingTop(), params.height)
            // 测量子View
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            // 获取子View尺寸，准备后续使用
            val measuredWidth = view.getMeasuredWidth()
            // A child starts a new row when the current width plus its width and one gap exceeds
            // maxWidth. For example, with maxWidth 300, gap 30 and children 100 wide: after the
            // first child the row width is 130, the second fits (260), and the third would reach
            // 390, so it wraps.
            val measuredHeight = view.getMeasuredHeight()
            // 如果当前行放不下子View
            if (currentLineWidth + measuredWidth + horizontalGap > maxWidth) {
                // 将之前的存储的数据保存到全局集合中
                rows!!.add(currentViews)
                // Kept at the same index as the row just stored in rows.
                rowHeights.add(currentLineHeight)
                // 根据当前行状态更新ViewGroup的宽度值
                width = width.coerceAtLeast(currentLineWidth + horizontalGap)
                // 当前行不能放下了，换行，高度累加当前行高与行间距
                height += currentLineHeight + verticalGap
                // 新建集合准备存放新行中的元素
                currentViews = ArrayList<View>()
                // 当前行宽度归0
                currentLineWidth = 0
                // The new row starts empty, so the child that caused the wrap becomes its first
                // entry.
                currentLineHeight = 0
            }
            // 存放当前View到当前行
            currentViews.add(view)
            // 当前行宽度等于之前的累计宽度+当前元素宽度+内间距值
            currentLineWidth += measuredWidth + horizontalGap
            // 比较当前视图的高度和行保存的高度值大小，谁大取谁
            currentLineHeight = currentLineHeight.coerceAtLeast(measuredHeight)

            // 不要忘记了处理最后一行数据的准备工作
            if (i == childCount - 1) {
                // The last row is never stored by the wrap branch, so it is added here. Its width
                // is taken as is, without the extra gap the wrap branch adds.
                rowHeights.add(currentLineHeight)
                rows!!.add(currentViews)
                width = width.coerceAtLeast(currentLineWidth)
                height += currentLineHeight
            }

            // 宽高为精确值时使用父容器给定的尺寸，否则使用计算出的尺寸
            val finalWidth =
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
                    // An EXACTLY spec keeps the parent's size even when the rows need more or less
                    // room.
                    maxWidth
                else
                    width
            val finalHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
                maxHeight
            else
                height

            // 完成最终宽高度的测量
            setMeasuredDimension(finalWidth, finalHeight)
            // Stays unchanged when there are no children, because that case returns early.
            measuredOver = true
        }
    }

    /**
     * The only way to reset the flag that onMeasure sets.
     */
    fun setMeasuredOver(measuredOver: Boolean) {
        this.measuredOver = measuredOver
    }
}
