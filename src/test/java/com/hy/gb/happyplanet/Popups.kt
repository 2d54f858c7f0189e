package com.hy.gb.happyplanet

import android.app.Activity
import android.view.ViewGroup
import com.lxj.xpopup.core.BasePopupView

/** The popup of the given type shown over the activity, if any. */
inline fun <reified T : BasePopupView> Activity.shownPopup(): T? {
    val decor = window.decorView as ViewGroup
    return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>().lastOrNull()
}
