/*
 * Adds spacing around RecyclerView items along one axis. VERTICAL uses top and bottom, and any
 * other direction value uses left and right. The first item gets topOrLeft before it and middle
 * after it, the last item gets bottomOrRight after it, and every other item gets middle after it.
 * Example with 3 items and values 8, 4 and 12: item 0 gets top 8 and bottom 4, item 1 gets bottom
 * 4, and item 2 gets bottom 12.
 */
package com.hy.gb.happyplanet.views

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SimpleItemDecoration(
    /**
     * 0: RecyclerView.HORIZONTAL
     * 1: RecyclerView.VERTICAL
     */
    val direction: Int = RecyclerView.VERTICAL,
    val topOrLeft: Int,
    val middle: Int,
    val bottomOrRight: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // A view with no adapter position gives -1 and falls to the middle case.
        val position = parent.getChildAdapterPosition(view)
        // Without an adapter the rect is left unchanged, with no offsets.
        val itemCount = parent.adapter?.itemCount ?: return
        when (direction) {
            RecyclerView.VERTICAL -> {
                // A list with a single item gets no offsets at all, not even topOrLeft or
                // bottomOrRight.
                if (itemCount > 1) {
                    outRect.bottom = when (position) {
                        0 -> {
                            outRect.top = topOrLeft
                            middle
                        }

                        itemCount - 1 -> bottomOrRight
                        else -> middle
                    }
                }
            }

            else -> {
                if (itemCount > 1) {
                    outRect.right = when (position) {
                        0 -> {
                            outRect.left = topOrLeft
                            middle
                        }

                        itemCount - 1 -> bottomOrRight
                        else -> middle
                    }
                }
            }
        }
    }
}
