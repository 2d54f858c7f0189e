/*
 * Builds a row of tabs from a list of titles and tracks which tab is selected. setTags inflates
 * one item per title, tags each item with its position and chains it to the previous one through a
 * Space. Clicks read that tag back and go through selectTab, which clears the old tab, marks the
 * new one, asks a ScrollTabLayout parent to scroll to it and then notifies the listener.
 * selectedIndex starts at -1, so the first selection has no old tab to clear.
 */
package com.hy.gb.happyplanet.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import util.DensityUtil
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.databinding.ItemCustomTagBinding

/**
 * @describe 自定义标签布局
 */
class CustomTabLayout : ConstraintLayout, View.OnClickListener {
    private var listener: OnTabSelectedListener? = null
    private var selectedIndex = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Tabs carry their Int position as a tag, and Space views have none, so only tabs can match.
     * When nothing matches, the fallback is child 0, which setTags leaves as the last tab because
     * each tab is inserted at the front.
     */
    fun findTabView(index: Int): View {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (index == child.tag) {
                return child
            }
        }
        return getChildAt(0)
    }

    @SuppressLint("ResourceAsColor")
    fun updateTab(index: Int, selected: Boolean) {
        val childView = findTabView(index)
        val binding = ItemCustomTagBinding.bind(childView)
        // A raised z draws the selected tab above the neighbours it overlaps.
        binding.root.z = if (selected) 0.1f else 0f
        if (selected) {
            binding.indicator.visibility = View.VISIBLE
            try {
                // Outside a ScrollTabLayout the cast fails and the exception is caught, so the
                // indicator still shows but no scroll happens.
                val parentView = this.parent as ScrollTabLayout
                val targetX = childView.x.toInt()
                // Scrolling to the tab's x aligns the tab's start with the left edge of the
                // visible area.
                parentView.animateScrollTo(targetX)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.indicator.visibility = View.INVISIBLE
        }
    }

    fun selectTab(index: Int) {
        // Reselecting the current tab, or selecting in a layout without tabs, neither scrolls nor
        // notifies the listener.
        if (index == selectedIndex || childCount == 0) {
            return
        }
        // A value of -1 means no tab has been selected yet.
        if (selectedIndex >= 0) {
            updateTab(selectedIndex, false)
        }
        updateTab(index, true)
        selectedIndex = index
        listener?.onTabSelected(index)
    }

    override fun onClick(v: View) {
        // Only tab roots get this listener, and setTags gives each of them an Int tag.
        val index = v.tag as Int
        selectTab(index)
    }

    fun setListener(listener: OnTabSelectedListener?) {
        this.listener = listener
    }

    fun setTags(tagList: List<String>) {
        // Old tabs and spaces are removed first, so positions restart at 0.
        removeAllViews()
        var lastView: View? = null
        for (index in tagList.indices) {
            val tag = tagList[index]
            val root = LayoutInflater.from(context).inflate(
                R.layout.item_custom_tag,
                this,
                false
            )
            root.id = View.generateViewId()
            val binding = ItemCustomTagBinding.bind(root)
            binding.title.text = tag
            binding.title.setTextColor(context.getColor(R.color.tab_text_color))
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            params.bottomToBottom = LayoutParams.PARENT_ID
            if (lastView == null) {
                params.startToStart = LayoutParams.PARENT_ID
            } else {
                // 与上一个标签之间用 Space 隔开
                val spaceView = Space(context).apply {
                    id = generateViewId()
                }
                spaceView.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    // The Space ends 17 dp inside the previous tab's end, and the next tab starts
                    // there, so consecutive tabs overlap by 17 dp.
                    topToTop = lastView.id
                    bottomToBottom = lastView.id
                    endToEnd = lastView.id
                    marginEnd = DensityUtil.dp2px(17f)
                }
                this.addView(spaceView)
                params.startToEnd = spaceView.id
            }
            root.layoutParams = params
            root.setOnClickListener(this)
            root.tag = index
            // Inserting at index 0 places tabs ahead of the Space views in child order, in reverse
            // title order.
            this.addView(root, 0)
            lastView = root
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(index: Int)
    }
}
