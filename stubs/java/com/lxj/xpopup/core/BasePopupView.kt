/*
 * Stand-in for the XPopup library's BasePopupView (the library is not served here). A popup is a
 * view laid over the activity's window: it inflates getInnerLayoutId() once and runs onCreate()
 * after that, runs beforeShow() on every show, and goes away on dismiss. Back and a touch outside
 * the inner view dismiss it where its builder allows.
 */
package com.lxj.xpopup.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    internal var dismissOnBackPressed = true
    internal var dismissOnTouchOutside = true
    internal var hasShadowBg = true
    internal var destroyOnDismiss = false

    private var innerView: View? = null
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (dismissOnBackPressed) dismiss()
        }
    }

    abstract fun getInnerLayoutId(): Int

    /** Runs once, after the inner layout is inflated. */
    open fun onCreate() {}

    /** Runs before every show, after onCreate(). */
    open fun beforeShow() {}

    val isShow: Boolean get() = parent != null

    fun show(): BasePopupView {
        val activity = findActivity(context) ?: return this
        if (innerView == null) {
            innerView = LayoutInflater.from(context).inflate(getInnerLayoutId(), this, false).also {
                addView(it, LayoutParams(it.layoutParams).apply { gravity = Gravity.CENTER })
            }
            onCreate()
        }
        if (parent == null) {
            setBackgroundColor(if (hasShadowBg) 0x80000000.toInt() else Color.TRANSPARENT)
            (activity.window.decorView as ViewGroup).addView(
                this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            if (activity is ComponentActivity) {
                backCallback.isEnabled = true
                activity.onBackPressedDispatcher.addCallback(backCallback)
            }
        }
        beforeShow()
        return this
    }

    open fun dismiss() {
        backCallback.isEnabled = false
        backCallback.remove()
        (parent as? ViewGroup)?.removeView(this)
        if (destroyOnDismiss) {
            removeAllViews()
            innerView = null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The popup is modal: it takes every touch its inner view leaves.
        if (event.action == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            val rect = Rect()
            innerView?.getHitRect(rect)
            if (!rect.contains(event.x.toInt(), event.y.toInt())) dismiss()
        }
        return true
    }

    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
