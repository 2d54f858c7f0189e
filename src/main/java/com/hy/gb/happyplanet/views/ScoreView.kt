/*
 * Shows a score out of ten as five stars. Every two full points fill one star, a remainder of at
 * least one point gives a half star, and the remaining stars are empty.
 */
package com.hy.gb.happyplanet.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.hy.gb.happyplanet.R

/**
 * 显示评分
 */
class ScoreView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private var score: Float = 0f
    private var stars: MutableList<ImageView?> = ArrayList()

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_score, this, true)
        stars.add(findViewById(R.id.star1))
        stars.add(findViewById(R.id.star2))
        stars.add(findViewById(R.id.star3))
        stars.add(findViewById(R.id.star4))
        stars.add(findViewById(R.id.star5))
    }

    fun setScore(score: Float) {
        this.score = score
        var value = score / 2.0f
        var i = 0
        // For a score of 7, value is 3.5, so three stars are filled and 0.5 is left over.
        while (value >= 1 && i < stars.size) {
            stars[i]!!.setImageResource(R.mipmap.ic_star_full)
            value--
            i++
        }
        if (i < stars.size) {
            val iv: ImageView = stars[i]!!
            // Checks the first decimal of the remainder: 0.5 gives 5 and a half star, while 0.3
            // gives 3 and an empty star. Scores of 10 or more fill all five stars and skip this
            // step.
            if (value * 10 % 10.0f < 5.0f) {
                iv.setImageResource(R.mipmap.ic_star_empty)
            } else {
                iv.setImageResource(R.mipmap.ic_star_half)
            }
            i++
        }
        for (k in i until stars.size) {
            stars[k]!!.setImageResource(R.mipmap.ic_star_empty)
        }
    }
}
