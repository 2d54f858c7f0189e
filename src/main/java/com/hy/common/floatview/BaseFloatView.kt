/*
 * A floating view that lives in its own window through WindowManager. Dragging it rewrites its
 * WindowManager.LayoutParams, and releasing it animates it to the nearest screen edge; after that
 * it can fade and slide partly past that edge. Each position change goes through refresh, which
 * clamps the position, then posts updateViewLayout and the listener callback. The state field
 * records the phase: DRAGGING while moved, SMOOTHING during the snap, then the edge that
 * startHideAnimator reads to choose a direction. The view must already be attached with
 * WindowManager.LayoutParams, because most methods cast layoutParams to that type.
 */
package com.hy.common.floatview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import util.DensityUtil
import utils.ScreenUtils

import kotlin.math.min

abstract class BaseFloatView(context: Context) : ConstraintLayout(context) {

    /**
     * Status bar and navigation bar heights, used as margins by the clamp and the snap targets; in
     * landscape minTopDistance is also the margin for x.
     */
    private val minTopDistance = ScreenUtils.statusBarHeight(context)
    private val minBottomDistance = ScreenUtils.navigationBarHeight(context)

    /**
     * inflate reads this during the superclass constructor, so an override must return its id
     * without relying on subclass fields.
     */
    abstract val layoutId: Int

    var enableMove = true
    var enableFade = true
    var state: FloatState = FloatState.INIT
        internal set
    /**
     * With the default of 1f, startHideAnimator does nothing until setFadeAlpha gives a value
     * below 1.
     */
    private var fadeAlpha = 1f
    private var positionListener: PositionListener? = null

    /**
     * The running hide AnimatorSet, cleared when it ends; snapAnimator keeps the last snap so that
     * a touch-down can stop it.
     */
    private var animator: Animator? = null
    private var snapAnimator: Animator? = null

    init {
        inflate()
    }

    private fun inflate() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(layoutId, this, true)
    }

    fun setFadeAlpha(alpha: Float) {
        fadeAlpha = alpha
    }

    fun setPositionListener(listener: PositionListener?) {
        positionListener = listener
    }

    // 将坐标限制在屏幕可用范围内
    fun limitPosition(context: Context, lp: WindowManager.LayoutParams) {
        // Landscape bounds x by the longer display side. For example, in portrait with screenWidth
        // 1080 and width 200, x is held in [0, 880]. The upper clamp runs second, so it wins when
        // the range is inverted.
        if (ScreenUtils.isLandscape(context)) {
            lp.x = lp.x.coerceAtLeast(minTopDistance)
            lp.x = lp.x.coerceAtMost(windowMaxSize - width - minBottomDistance)
            lp.y = lp.y.coerceAtLeast(minTopDistance)
            lp.y = lp.y.coerceAtMost(ScreenUtils.screenHeight(context) - height)
        } else {
            lp.x = lp.x.coerceAtLeast(0)
            lp.x = lp.x.coerceAtMost(ScreenUtils.screenWidth(context) - width)
            lp.y = lp.y.coerceAtLeast(minTopDistance)
            lp.y = lp.y.coerceAtMost(windowMaxSize - height - minBottomDistance)
        }
    }

    fun refresh(lp: WindowManager.LayoutParams? = null, fixPosition: Boolean = true) {
        // Detached views have no window to update, so nothing is clamped or reported.
        if (!isAttachedToWindow) return
        val params = lp ?: layoutParams as WindowManager.LayoutParams
        if (fixPosition) {
            limitPosition(context, params)
        }
        // Posted to the view's queue, so attachment is checked again; the listener receives the
        // already clamped coordinates.
        post {
            if (isAttachedToWindow) {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                positionListener?.onPositionChanged(params.x, params.y)
                wm.updateViewLayout(this, params)
            }
        }
    }

    fun removeFromWindow() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.removeViewImmediate(this)
    }

    // 吸附到最近的屏幕边缘
    fun snapFix() {
        // Posted so that width, height and layoutParams reflect the latest layout pass.
        post {
            val params = layoutParams as WindowManager.LayoutParams
            val left = params.x
            val right = ScreenUtils.screenWidth(context) - params.x - width
            val top = params.y
            val bottom = ScreenUtils.screenHeight(context) - params.y - height
            // Nearest edge by distance. For left 50, right 830, top 300 and bottom 1500, the
            // horizontal minimum 50 is below 300, so the result is LEFT. On a tie, vertical wins,
            // LEFT beats RIGHT and TOP beats BOTTOM.
            val toState = if (min(left, right) < min(top, bottom)) {
                if (min(left, right) == left) FloatState.LEFT else FloatState.RIGHT
            } else if (min(top, bottom) == top) {
                FloatState.TOP
            } else {
                FloatState.BOTTOM
            }

            // 已贴边时不再执行吸附动画
            if (params.x != 0 &&
                params.x != ScreenUtils.screenWidth(context) - width &&
                params.y != 0 &&
                params.y != ScreenUtils.screenHeight(context) - height
            ) {
                // Targets match the limitPosition bounds for each orientation; toState never holds
                // the states that reach the else branch.
                val animator = when (toState) {
                    FloatState.LEFT -> {
                        if (isLandscape) ValueAnimator.ofInt(params.x, minTopDistance)
                        else ValueAnimator.ofInt(params.x, 0)
                    }
                    FloatState.RIGHT -> {
                        if (isLandscape) ValueAnimator.ofInt(
                            params.x, windowMaxSize - width - minBottomDistance
                        )
                        else ValueAnimator.ofInt(params.x, ScreenUtils.screenWidth(context) - width)
                    }
                    FloatState.TOP -> ValueAnimator.ofInt(params.y, minTopDistance)
                    FloatState.BOTTOM -> {
                        if (isLandscape) ValueAnimator.ofInt(
                            params.y, ScreenUtils.screenHeight(context) - height
                        )
                        else ValueAnimator.ofInt(params.y, windowMaxSize - height - minBottomDistance)
                    }
                    else -> return@post
                }

                animator.duration = 300
                animator.interpolator = DecelerateInterpolator()
                // Only the axis toward the chosen edge changes; refresh clamps each frame.
                animator.addUpdateListener {
                    if (toState != FloatState.LEFT && toState != FloatState.RIGHT) {
                        params.y = it.animatedValue as Int
                    } else {
                        params.x = it.animatedValue as Int
                    }
                    refresh(params)
                }
                animator.addListener(StateAnimatorListener(this, toState))
                animator.start()
                snapAnimator = animator
                return@post
            }
            // Any coordinate already on a raw screen bound skips the snap, so the edge state and
            // the hide start at once.
            state = toState
            startHideAnimator()
        }
    }

    /**
     * New position is the position at ACTION_DOWN plus the finger's raw displacement. For example,
     * startX 100, downRawX 400, rawX 450 gives x 150, truncated by toInt.
     */
    fun moveImmediate(rawX: Float, rawY: Float) {
        val lp = layoutParams as WindowManager.LayoutParams
        lp.x = (startX + rawX - downRawX).toInt()
        lp.y = (startY + rawY - downRawY).toInt()
        refresh(lp)
    }

    /**
     * Stops a pending hide, places the view at absolute coordinates, then snaps it to an edge.
     */
    fun move(x: Int, y: Int) {
        animator?.cancel()
        val lp = layoutParams as WindowManager.LayoutParams
        lp.x = x
        lp.y = y
        refresh(lp)
        snapFix()
    }

    // 窗口当前方向 最大的尺寸
    private val windowMaxSize: Int
        get() {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            wm.defaultDisplay.getRealSize(point)
            // Real size includes system bars; for a 1080x2400 display this is 2400 in either
            // orientation.
            return point.x.coerceAtLeast(point.y)
        }

    private var startX = 0f
    private var startY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private val isLandscape get() = ScreenUtils.isLandscape(context)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Records the drag origin. Cancelling the hide animation and resetting alpha keeps
                // the view fully visible while it is touched; a running snap stops without ending in
                // its edge state, so it no longer moves the view.
                val lp = layoutParams as WindowManager.LayoutParams
                startX = lp.x.toFloat()
                startY = lp.y.toFloat()
                downRawX = event.rawX
                downRawY = event.rawY
                animator?.cancel()
                snapAnimator?.run { removeAllListeners(); cancel() }
                alpha = 1f
            }
            MotionEvent.ACTION_UP -> {
                snapFix()
            }
            MotionEvent.ACTION_MOVE -> {
                // Ignores MOVE events at the exact down point, so a simple tap never sets
                // DRAGGING; the snap still runs on UP even when moving is disabled.
                if (enableMove && (event.rawX != downRawX || event.rawY != downRawY)) {
                    state = FloatState.DRAGGING
                    moveImmediate(event.rawX, event.rawY)
                }
            }
        }
        // MOVE and UP arrive only if DOWN is consumed, which the View default does for a clickable
        // view.
        return super.onTouchEvent(event)
    }

    // 边缘吸附后 淡出并向边缘外移动一段距离
    fun startHideAnimator() {
        if (!enableFade) return
        if (fadeAlpha < 1f) {
            val alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, fadeAlpha)
            val params = layoutParams as WindowManager.LayoutParams
            val animator = when (state) {
                // Shifts 26dp past the edge, for example from x 0 to -26dp on LEFT; refresh skips
                // clamping so the view may leave the screen.
                FloatState.LEFT -> ValueAnimator.ofInt(params.x, params.x - DensityUtil.dp2px(26f))
                FloatState.RIGHT -> ValueAnimator.ofInt(params.x, DensityUtil.dp2px(26f) + params.x)
                FloatState.TOP -> ValueAnimator.ofInt(params.y, params.y - DensityUtil.dp2px(26f))
                else -> ValueAnimator.ofInt(params.y, DensityUtil.dp2px(26f) + params.y)
            }
            animator.addUpdateListener {
                if (state != FloatState.LEFT && state != FloatState.RIGHT) {
                    params.y = it.animatedValue as Int
                } else {
                    params.x = it.animatedValue as Int
                }
                refresh(params, false)
            }
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(alphaAnimator, animator)
            // After a 2-second delay, the fade from 1f to fadeAlpha and the slide run together for
            // 1 second.
            animatorSet.duration = 1000
            animatorSet.interpolator = DecelerateInterpolator()
            animatorSet.startDelay = 2000
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // onAnimationEnd also fires after cancel, so the field is cleared either way.
                    this@BaseFloatView.animator = null
                }
            })
            animatorSet.start()

            this.animator = animatorSet
        }
    }

    interface PositionListener {
        fun onPositionChanged(x: Int, y: Int)
    }

    enum class FloatState {
        INIT,
        DRAGGING,
        SMOOTHING,
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }
}
