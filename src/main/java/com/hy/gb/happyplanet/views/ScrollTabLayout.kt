/*
 * Wraps a single CustomTabLayout in a horizontal scroller with the scroll bar hidden. It stores
 * the selected index and the tab listener so either can be set before the tabs exist. It hands
 * both to the inner layout when addTags creates it, and it animates scrolling when that layout
 * selects a tab.
 */
package com.hy.gb.happyplanet.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView

/*
* @describe 水平滚动Tab布局
*/
class ScrollTabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private var tabListener: CustomTabLayout.OnTabSelectedListener? = null
    private var tabLayout: CustomTabLayout? = null
    private var selectedIndex = 0

    companion object {
        const val SCROLL_DURATION = 382L
    }

    init {
        this.isHorizontalScrollBarEnabled = false
    }

    fun addTags(tagList: List<String>) {
        if (getChildCount() > 0) {
            // A scroll view holds only one child, so while one is present the call retries every
            // 500 ms until that child has been removed.
            this.postDelayed({ this.addTags(tagList) }, 500)
        } else {
            val view = CustomTabLayout(getContext())
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.setTags(tagList)
            view.setListener(tabListener)
            this.addView(view, params)
            // Posted so the selection, including its scroll to the tab, runs in a later message
            // after the new tabs have been added.
            this.post(Runnable {
                view.selectTab(
                    selectedIndex
                )
            })
            tabLayout = view
        }
    }

    fun selectTab(index: Int) {
        this.selectedIndex = index
        if (this.tabLayout != null) {
            tabLayout!!.selectTab(index)
        }
    }

    fun animateScrollTo(x: Int) {
        // Animates scrollX from its current value to x over 382 ms.
        val animator = ObjectAnimator.ofInt(this, "scrollX", x)
        animator.setDuration(SCROLL_DURATION)
        animator.start()
    }

    fun setTabListener(listener: CustomTabLayout.OnTabSelectedListener?) {
        this.tabListener = listener
        if (tabLayout != null) {
            tabLayout!!.setListener(listener)
        }
    }

    fun setTags(tagList: List<String>) {
        // Removing the old layout first lets addTags build the new one at once instead of
        // retrying.
        this.removeAllViews()
        addTags(tagList)
    }
}
