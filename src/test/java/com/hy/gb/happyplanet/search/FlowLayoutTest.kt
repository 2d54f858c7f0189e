/*
 * Checks the wrapping layout under Robolectric. Four children of fixed size are measured at an
 * exact width that fits only two per row, then laid out. Their boxes and the layout's own size are
 * compared with values worked out by hand from the 10 dp gap between columns and the 5 dp gap
 * between rows.
 */
package com.hy.gb.happyplanet.search

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.DensityUtil

@RunWith(RobolectricTestRunner::class)
class FlowLayoutTest {

    @Test
    fun childrenWrapToTheNextRowWhenTheWidthRunsOut() {
        val context = RuntimeEnvironment.getApplication()
        val gap = DensityUtil.dp2px(10f)
        val rowGap = DensityUtil.dp2px(5f)
        val flow = FlowLayout(context)
        listOf(100 to 40, 120 to 60, 100 to 40, 120 to 30).forEach { (w, h) ->
            flow.addView(View(context), ViewGroup.LayoutParams(w, h))
        }
        // The first row uses 100 + gap + 120 and then needs another gap, which leaves only 50 px.
        // The third child is 100 wide, so it must start a new row.
        val width = 100 + gap + 120 + gap + 50
        // An EXACTLY width pins measuredWidth to that value. An UNSPECIFIED height lets the layout
        // report the height of its own rows.
        flow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, flow.measuredWidth, flow.measuredHeight)

        // Row one holds the first two (60 high), row two the rest.
        val boxes = (0 until flow.childCount).map { flow.getChildAt(it).run { listOf(left, top, right, bottom) } }
        // Row two starts below the tallest child of row one (60) plus the row gap, not below the
        // first child's height of 40.
        val second = 60 + rowGap
        assertEquals(
            listOf(
                listOf(0, 0, 100, 40), listOf(100 + gap, 0, 220 + gap, 60),
                listOf(0, second, 100, second + 40), listOf(100 + gap, second, 220 + gap, second + 30),
            ),
            boxes,
        )
        // The measured height is row two's top plus its tallest child (40), with no trailing row
        // gap added.
        assertEquals(listOf(width, second + 40), listOf(flow.measuredWidth, flow.measuredHeight))
    }
}
