/*
 * Tests SimpleAdapter's change notifications and the item decorations, each on a RecyclerView
 * hosted in a plain activity and laid out. The adapter binds each row as position:data, so the
 * drawn text shows which rows were rebound after an edit. The decoration test asks each decoration
 * for the offsets of every laid-out child. It compares them as Rects of left, top, right and
 * bottom.
 */
package com.hy.common.recyclerview

import android.graphics.Rect
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hy.gb.happyplanet.hosted
import com.hy.gb.happyplanet.views.SimpleItemDecoration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecyclerHelpersTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Binding the position into the text exposes a row left with a stale position, since its
     * prefix would not match its index.
     */
    private fun adapter() = object : SimpleAdapter<String>(android.R.layout.simple_list_item_1) {
        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, data: String?) {
            (holder.itemView as TextView).text = "$position:$data"
        }
    }

    /**
     * A new LinearLayoutManager is made per call, as one layout manager can serve only one
     * RecyclerView.
     */
    private fun list(adapter: RecyclerView.Adapter<*>, manager: RecyclerView.LayoutManager = LinearLayoutManager(context)) =
        RecyclerView(context).apply {
            layoutManager = manager
            this.adapter = adapter
        }.hosted()

    @Test
    fun insertAndRemoveNotifyAndRebindTheFollowingRows() {
        val adapter = adapter()
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { events += "+$start,$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "-$start,$count" }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { events += "~$start,$count" }
        })
        // setData adds no entry to events, which record only range inserts, removes and changes.
        adapter.setData(listOf("a", "b", "c"))
        val view = list(adapter)
        // Trace: inserting x,y at 1 with rebinding gives +1,2, then ~1,4 over rows 1 to 4 of
        // a,x,y,b,c. addAll gives +5,1 alone. Removing row 0 with rebinding gives -0,1 and ~0,5
        // over the five rows left. Removing row 4 without rebinding gives only -4,1, and setItem
        // gives ~0,1.
        adapter.insertItems(1, true, "x", "y")
        adapter.addAll("z")
        adapter.removeItem(0, true)
        adapter.removeItem(4, false)
        adapter.setItem(0, "X")
        assertEquals(listOf("+1,2", "~1,4", "+5,1", "-0,1", "~0,5", "-4,1", "~0,1"), events)
        // Idling runs the layout pass the notifications asked for, so rows are rebound before
        // their text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("0:X", "1:y", "2:b", "3:c"), (0 until view.childCount).map { (view.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun decorationsOffsetTheirItems() {
        val adapter = adapter().apply { setData((1..6).map { "$it" }) }
        fun offsets(decoration: RecyclerView.ItemDecoration, manager: RecyclerView.LayoutManager = LinearLayoutManager(context)): List<Rect> {
            val view = list(adapter, manager)
            // All six items are laid out as children, so the offsets of each one are read.
            return (0 until view.childCount).map { Rect().apply { decoration.getItemOffsets(this, view.getChildAt(it), view, RecyclerView.State()) } }
        }
        val (first, middle, last) = listOf(Rect(0, 8, 0, 4), Rect(0, 0, 0, 4), Rect(0, 0, 0, 16))
        // Vertical: the first item gets 8 above, each item gets 4 below, and the last gets 16
        // below instead.
        assertEquals(listOf(first, middle, middle, middle, middle, last), offsets(SimpleItemDecoration(topOrLeft = 8, middle = 4, bottomOrRight = 16)))
        // Horizontal takes the same values as left and right: 8 left of the first item, 4 right of
        // the first two.
        assertEquals(listOf(Rect(8, 0, 4, 0), Rect(0, 0, 4, 0)), offsets(SimpleItemDecoration(RecyclerView.HORIZONTAL, 8, 4, 16)).take(2))
        // Three columns 30 apart share the gaps; rows after the first get the row space.
        val columns = listOf(Rect(0, 0, 20, 0), Rect(10, 0, 10, 0), Rect(20, 0, 0, 0))
        // Each item's left and right add up to 20, two thirds of 30. Neighbours then sit 20+10=30
        // apart and the outer edges get 0, and items four to six also get 12 on top.
        assertEquals(columns + columns.map { Rect(it).apply { top = 12 } }, offsets(GridItemDecoration(3, 12, 30, false), GridLayoutManager(context, 3)))
        // The divider of height 2 goes above every item but the first.
        assertEquals(listOf(0, 2, 2), offsets(LineDecoration.Builder().setDividerHeight(2).build()).take(3).map { it.top })
    }
}
