package com.hy.gb.happyplanet.game.floatview

import android.app.Activity
import com.hy.common.floatview.BaseFloatView
import appcontext.ContextHolder
import utils.LayoutParamsFactory
import utils.ScreenUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 游戏中悬浮菜单管理器
 */
object GameMenuFloatViewManager {

    /**
     * Key is a weak reference of an activity,
     * and value is a weak reference of the corresponding float view of that activity.
     */
    private val floatViews: MutableMap<WeakReference<Activity>, WeakReference<BaseFloatView>> =
        ConcurrentHashMap()

    /**
     * 记录悬浮球的位置
     */
    private var positionX: Int = 0

    /**
     * The start height is 38.2% of the screen height, for example 2000 px gives 764.
     */
    private var positionY: Int =
        (ScreenUtils.screenHeight(ContextHolder.getContext()) * 0.382).toInt() // 0.382 黄金比例

    /**
     * 悬浮球点击监听器
     */
    var gameMenuListener: GameMenuFloatView.GameMenuListener? = null

    /**
     * 通过默认监听器展示悬浮气泡（球）
     */
    fun showFloatView(activity: Activity) {
        // The view is built from the provider's context but added through the activity's window
        // manager.
        val context = ContextHolder.getContext()
        val floatView = GameMenuFloatView(context).apply {
            gameMenuListener = this@GameMenuFloatViewManager.gameMenuListener
            setFadeAlpha(0.6F)
            setPositionListener(PositionListener())
        }
        addFloatView(activity, floatView)
    }

    /**
     * Adds a float view to a specific activity.
     */
    fun addFloatView(activity: Activity, floatView: BaseFloatView) {
        // A new WeakReference is equal only to itself, so activities are matched by scanning
        // referents, not by key lookup; adding the same activity twice keeps two entries.
        floatViews[WeakReference(activity)] = WeakReference(floatView)
        val params = LayoutParamsFactory.create(positionX, positionY, false)
        activity.windowManager.addView(floatView, params)
    }

    /**
     * Removes all the float views of the given activity from the screen.
     */
    fun removeFloatViews(activity: Activity) {
        // The ConcurrentHashMap iterator allows removal while iterating.
        val iterator = floatViews.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key.get() == activity) {
                val view = entry.value.get()
                // The view may already be collected; the entry is still dropped.
                view?.removeFromWindow()
                iterator.remove()
            }
        }
    }

    /**
     * Updates the positions of all float views of the given activity.
     */
    fun updateFloatViews(activity: Activity) {
        for (refEntry in floatViews.entries) {
            if (refEntry.key.get() == activity) {
                val floatView = refEntry.value.get()
                floatView?.move(positionX, positionY)
            }
        }
    }

    /**
     * Every view writes to the one shared position, so the last ball moved sets where new and
     * updated balls appear.
     */
    private class PositionListener : BaseFloatView.PositionListener {
        override fun onPositionChanged(x: Int, y: Int) {
            positionX = x
            positionY = y
        }
    }

}
