/*
 * Draws text slightly bolder than regular by setting the paint to fill and stroke each glyph with
 * a 0.8-pixel stroke before every draw.
 */
package com.hy.gb.happyplanet.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * @describe 中粗字体
 */
class MediumBoldTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        val paint: Paint = getPaint()
        // Because this is applied on every draw, any change to the paint's stroke made elsewhere
        // is overridden at the next draw.
        paint.strokeWidth = 0.8f
        paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }
}
