package com.hy.gb.happyplanet

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The first text view at or under this view whose text contains [text], or null. */
fun View.findText(text: String): TextView? {
    if (this is TextView && this.text.contains(text)) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
    }
    return null
}
