/*
 * Draws a tappable surface from a shape drawable tinted with a normal color, and lays a second
 * child view with the same shape, tinted with the pressed color, over it. A touch down cancels any
 * running fade and shows the overlay at full alpha. A touch up or cancel fades the overlay to
 * transparent over the configured duration and then hides it. Both tints, the duration and the
 * shape come from XML attributes, and setNormalColor and setShapeId change the normal tint and the
 * shape afterwards.
 */
package com.hy.gb.happyplanet.views

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Constraints
import com.hy.gb.happyplanet.R

class ColorView: ConstraintLayout {
    private var overlayView: View? = null
    private var normalTint: ColorStateList? = null
    private var overlayTint: ColorStateList? = null
    private var animDuration = 0
    private var shapeId = 0
    /**
     * Kept so that a new press can stop a fade that is still running.
     */
    private var fadeAnimator: ViewPropertyAnimator? = null

    /**
     * Made in code, the view takes the attribute defaults and has no shape until setShapeId.
     */
    constructor(context: Context): super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Being clickable makes the view receive the whole gesture, including the ACTION_UP that
        // starts the fade.
        isFocusable = true
        isClickable = true
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ColorView)
        normalTint = ColorStateList.valueOf(
            styledAttributes.getColor(
                R.styleable.ColorView_normalColor,
                Color.WHITE
            )
        )
        overlayTint = ColorStateList.valueOf(
            styledAttributes.getColor(
                R.styleable.ColorView_pressedColor,
                Color.WHITE
            )
        )
        // With the default of 0 the fade completes instantly.
        animDuration = styledAttributes.getInt(R.styleable.ColorView_duration, 0)
        shapeId = styledAttributes.getResourceId(R.styleable.ColorView_shape, 0)
        styledAttributes.recycle()
        // Without a shape (id 0, which no drawable has) the backgrounds stay empty.
        background = if (shapeId != 0) AppCompatResources.getDrawable(context, shapeId) else null
        backgroundTintList = normalTint
        overlayView = View(context).apply {
            // A 0×0 size with all four edges pinned to this layout makes the overlay cover it
            // exactly.
            layoutParams = Constraints.LayoutParams(0, 0).also {
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            background = if (shapeId != 0) AppCompatResources.getDrawable(context, shapeId) else null
            backgroundTintList = overlayTint
            // The overlay stays hidden until the first press.
            visibility = View.GONE
            this@ColorView.addView(this)
        }
    }

    fun cancelFade() {
        fadeAnimator?.cancel()
    }

    fun fadeOut() {
        cancelFade()
        // The fade starts from the overlay's current alpha, so a release right after a press
        // starts from 1.
        fadeAnimator = overlayView!!.animate().alpha(0f).setDuration(animDuration.toLong()).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Setting GONE after the fade takes the transparent overlay out of layout and
                // drawing.
                overlayView!!.visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Cancelling must come before the overlay is made visible, because a cancelled
                // animation still reaches onAnimationEnd, which would set the overlay back to
                // GONE.
                cancelFade()
                overlayView!!.alpha = 1f
                overlayView!!.visibility = View.VISIBLE
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fadeOut()
            else -> {}
        }
        // Returning the superclass result keeps normal click handling, since the view is
        // clickable.
        return super.onTouchEvent(event)
    }

    fun setNormalColor(colorId: Int) {
        // colorId is a color resource id. Only the normal tint changes, and the pressed tint keeps
        // its value.
        normalTint = ColorStateList.valueOf(resources.getColor(colorId))
        backgroundTintList = normalTint
    }

    fun setShapeId(shapeId: Int) {
        this.shapeId = shapeId
        // Both backgrounds are replaced while each view keeps its tint list, so the new shape
        // takes the same colors.
        background = AppCompatResources.getDrawable(context, this.shapeId)
        overlayView!!.background = AppCompatResources.getDrawable(context, this.shapeId)
    }
}
