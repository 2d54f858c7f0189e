/*
 * Shows a column of key labels inside llIndicator, highlights the key under the finger, shows that
 * key in a tips card and reports it to an OnKeySelectedListener. applyAttributes reads the sizes
 * and colours, inflates the layout and wires the touch handling. setData must run before touches
 * or setSelectedKey have any effect, because it builds items and the child views together. Touches
 * and setSelectedKey both go through selectPosition. Only touches notify the listener and show the
 * tips card, which a CountDownTimer and a fade later hide.
 */
package com.hy.gb.happyplanet.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import util.DensityUtil

import com.hy.gb.happyplanet.R

class SideBar : FrameLayout {

    constructor(context: Context) : super(context)

    /**
     * This constructor reads the styled attributes and inflates the layout, and applyAttributes is
     * the only place the lateinit views below are assigned.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private lateinit var llIndicator: LinearLayout
    private lateinit var cardTips: View
    private lateinit var tvTips: TextView

    private var indicatorWidth: Int = DensityUtil.dp2px(34f)
    /**
     * Stays zero unless the indicatorColor attribute is set, and is passed to setBackgroundColor
     * unchanged.
     */
    private var indicatorColor: Int = 0
    private var itemSize: Int = DensityUtil.dp2px(16f)
    private var textSize: Int = DensityUtil.sp2px(10f)
    private var itemMargin: Int = DensityUtil.dp2px(2f)

    private var textColor: Int = Color.parseColor("#BFBFBF")
    private var selectedTextColor: Int = Color.WHITE
    private var selectedColor: Int = Color.parseColor("#9EA4FF")

    /**
     * setData keeps this in step with llIndicator's children, so child i shows items[i];
     * selectPosition relies on that to index items.
     */
    private var items: List<String> = mutableListOf()

    private var selectedListener: OnKeySelectedListener? = null

    interface OnKeySelectedListener {
        fun onKeySelected(key: String)
    }

    fun setSelectedListener(listener: OnKeySelectedListener?) {
        this.selectedListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun applyAttributes(attrs: AttributeSet?) {
        // Each read falls back to the field's current value, so the dp and sp defaults above apply
        // when an attribute is absent; recycle must follow the last read.
        context.obtainStyledAttributes(attrs, R.styleable.SideBar).apply {
            indicatorWidth =
                getDimensionPixelSize(R.styleable.SideBar_indicatorWidth, indicatorWidth)
            indicatorColor = getColor(R.styleable.SideBar_indicatorColor, indicatorColor)
            itemSize = getDimensionPixelSize(R.styleable.SideBar_itemSize, itemSize)
            textSize = getDimensionPixelSize(R.styleable.SideBar_textSize, textSize)
            itemMargin = getDimensionPixelSize(R.styleable.SideBar_itemMargin, itemMargin)
            textColor = getColor(R.styleable.SideBar_textColor, textColor)
            selectedTextColor = getColor(R.styleable.SideBar_selectedTextColor, selectedTextColor)
            selectedColor = getColor(R.styleable.SideBar_selectedColor, selectedColor)
            recycle()
        }

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_side_bar, this, true)
        llIndicator = findViewById(R.id.ll_indicator)
        llIndicator.setBackgroundColor(indicatorColor)
        cardTips = findViewById(R.id.card_tips)
        tvTips = findViewById(R.id.tv_tips)
        // Replaces the width from the layout file with indicatorWidth.
        llIndicator.layoutParams = llIndicator.layoutParams.also {
            it.width = indicatorWidth
        }
        // The tips are only hidden after the finger stops pressing or moving. Without items
        // indexForY gives -1 and the touch selects nothing.
        llIndicator.setOnTouchListener { _, event ->
            val index = indexForY(event.y)
            if (index >= 0) {
                selectPosition(true, index, true, event.action !in arrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE))
            }
            true
        }

        // Runs only in the layout preview, where it fills the bar with 26 single-character keys.
        if (isInEditMode) {
            val data = mutableListOf<String>()
            for (i in 65..90) {
                data.add(i.toChar().toString())
            }
            setData(data)
        }
    }

    private fun createItemView(text: String): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_side_bar, this, false)

        itemView.findViewById<TextView>(R.id.tv_key).apply {
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            setText(text)
        }

        return itemView
    }


    /**
     * Returns the first child whose bottom edge reaches y, so a y inside a child's bottom margin
     * goes to the next child. For example, with 20 px children at y 0, 22 and 44, y = 30 fails
     * child 0 (bottom 20) and matches child 1 (bottom 42).
     */
    fun indexForY(y: Float): Int {
        for (i in 0 until llIndicator.childCount) {
            val iconView = llIndicator.getChildAt(i)
            if (iconView.y + iconView.height >= y)
                return i
        }

        // A y below every child maps to the last child; with no children the result is -1.
        return llIndicator.childCount - 1
    }

    private var tipsTimer: CountDownTimer? = null

    /**
     * Does nothing while the card is hidden, and restarts any pending timer so the delay counts
     * from the latest lift.
     */
    private fun scheduleTipsHide() {
        if (cardTips.visibility != View.VISIBLE) {
            return
        }
        tipsTimer?.cancel()
        // Only onFinish acts: 1000 ms after the start the card fades out over 400 ms, and the 500
        // ms ticks are ignored.
        tipsTimer = object : CountDownTimer(1000L, 500L) {
            override fun onFinish() {
                // Stored so selectPosition can cancel a fade that is still running when a new key
                // is chosen.
                tipsAnimation = AlphaAnimation(1f, 0f).also {
                    it.duration = 400L
                    it.fillBefore = true
                    it.setAnimationListener(TipsHideListener(this@SideBar))
                }.also {
                    cardTips.startAnimation(it)
                }
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        tipsTimer?.start()
    }

    private var tipsAnimation: Animation? = null

    /**
     * Nested, not inner, so it holds the SideBar only through sideBar.
     */
    private class TipsHideListener(private val sideBar: SideBar) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            sideBar.cardTips.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Repaints every child, tinting only the one at index, so exactly one key looks selected; an
     * index outside the children clears every highlight.
     */
    private fun selectPosition(notify: Boolean, index: Int, showTips: Boolean, hideTipsLater: Boolean = true) {
        tipsAnimation?.cancel()
        var itemView: View
        var selText: TextView
        for (i in 0 until llIndicator.childCount) {
            itemView = llIndicator.getChildAt(i)
            val selected: Boolean = i == index
            selText = itemView.findViewById(R.id.tv_key)
            itemView.backgroundTintList =
                ColorStateList.valueOf(if (selected) selectedColor else Color.TRANSPARENT)
            selText.setTextColor(if (selected) selectedTextColor else textColor)
        }

        if (showTips) {
            // Reads items[index], so index must be valid for items, which holds when it came from
            // the children setData built.
            tvTips.text = items[index]
            cardTips.visibility = View.VISIBLE
            // A press or move stops the hide timer of an earlier lift.
            if (hideTipsLater) {
                scheduleTipsHide()
            } else {
                tipsTimer?.cancel()
            }
        }

        if (notify) {
            // The listener gets the key text, not the index.
            selectedListener?.onKeySelected(items[index])
        }
    }

    /**
     * Replaces all children and items in one pass, adding one square itemSize view per key with
     * itemMargin below it.
     */
    fun setData(data: List<String>) {
        llIndicator.removeAllViews()
        this.items = data
        data.forEach {
            val view = createItemView(it)
            llIndicator.addView(
                view, LinearLayout.LayoutParams(itemSize, itemSize).apply {
                    weight = 1f
                    bottomMargin = itemMargin
                }
            )
        }
        // Highlights the first key without notifying or showing tips. With an empty list the loop
        // has no children and items is never read.
        selectPosition(false, 0, false)
        postInvalidate()
    }

    /**
     * Selects the first matching key only, without tips or notifying. An unknown key leaves the
     * current highlight unchanged.
     */
    fun setSelectedKey(key: String) {
        items.forEachIndexed { i, data ->
            if (data == key) {
                selectPosition(false, i, showTips = false)
                return
            }
        }
    }

}
