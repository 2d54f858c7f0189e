/*
 * Shows a floating ball over the game that opens or closes a menu panel when the finger lifts.
 * While expanded, the view can neither move nor fade, and while collapsed it can do both. The
 * companion flag isFirstLaunch is shared by every instance, and it picks both the layout and the
 * starting state. While it is set, the view opens expanded, collapses itself DELAY_MS after it is
 * attached, and then clears the flag. Taps on the panel, not the ball, are passed to
 * gameMenuListener.
 */
package com.hy.gb.happyplanet.game.floatview

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.hy.common.floatview.BaseFloatView
import com.hy.gb.happyplanet.R

/**
 * 游戏菜单悬浮小球
 */
@SuppressLint("ViewConstructor")
class GameMenuFloatView(context: Context) : BaseFloatView(context) {

    /**
     * 小球图标视图
     */
    private val iconView: ImageView = findViewById(R.id.S0)

    /**
     * 悬浮菜单视图
     */
    private val menuView: View = findViewById(R.id.N3)

    /**
     * 悬浮菜单点击监听器
     */
    var gameMenuListener: GameMenuListener? = null

    /**
     * 菜单是否处于展开状态，初始值由 isFirstLaunch 决定
     */
    private var isExpand = isFirstLaunch

    /**
     * Set through gameMenuListener; onClick fires only for taps on the menu panel.
     */
    interface GameMenuListener {

        /**
         * 点击事件
         */
        fun onClick()

    }

    /**
     * Reads the companion flag rather than isExpand, so the layout matches the initial state:
     * while the flag is set, layout v is used together with an expanded start.
     */
    override val layoutId: Int get() {
        return if (isFirstLaunch) {
            R.layout.v
        } else {
            R.layout.u
        }
    }

    init {

        // 初始化是否可移动、是否可淡化处理
        enableMove = !isExpand
        // An expanded view starts pinned and opaque; collapseMenu later turns both back on.
        enableFade = !isExpand

        // 点击事件
        menuView.setOnClickListener { gameMenuListener?.onClick() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 新进入的游戏，菜单展开时 1618 毫秒后自动收起
        if (isFirstLaunch) {
            // Runs on this view's thread after 1618 ms. Only a view attached while the flag is
            // still set schedules this.
            postDelayed({
                collapseMenu()
                startHideAnimator()

                // 首次使用结束开关
                isFirstLaunch = false
            }, DELAY_MS)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // 手指抬起时，展开或收起悬浮菜单
        if (event.action == MotionEvent.ACTION_UP) {

            // 基于状态作为条件，执行展开或折叠操作
            if (isExpand) {
                // Toggling happens before super sees the event, so the state guard in these
                // methods still sees the gesture's state. If the base class reports DRAGGING or
                // SMOOTHING, the lift changes nothing.
                collapseMenu()
            } else {
                expandMenu()
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * 展开悬浮菜单
     */
    private fun expandMenu() {
        if (state !in arrayOf(BaseFloatView.FloatState.DRAGGING, BaseFloatView.FloatState.SMOOTHING)) {
            iconView.setImageResource(R.mipmap.e)
            menuView.visibility = View.VISIBLE
            isExpand = true
            enableMove = false
            enableFade = false
            // Applies the new image, visibility and move/fade flags together.
            refresh()
        }
    }

    /**
     * 收起悬浮菜单
     */
    fun collapseMenu() {
        if (state !in arrayOf(BaseFloatView.FloatState.DRAGGING, BaseFloatView.FloatState.SMOOTHING)) {
            iconView.setImageResource(R.mipmap.d)
            menuView.visibility = View.GONE
            isExpand = false
            enableMove = true
            enableFade = true
            refresh()
        }
    }

    /**
     * Its state lives once per process, so the auto-collapse happens only until the first
     * scheduled collapse clears the flag.
     */
    companion object {

        /**
         * 是新开游戏吗
         */
        private var isFirstLaunch = true

        /**
         * 展开状态自动折叠延时 1618 ms
         */
        private const val DELAY_MS = 1618L

    }

}
