/*
 * Listener for the edge-snap animation: it marks the view SMOOTHING when the animation starts,
 * then stores the target edge state and starts the hide animation when it ends.
 */
package com.hy.common.floatview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class StateAnimatorListener(
    private val view: BaseFloatView,
    private val toState: BaseFloatView.FloatState
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.state = BaseFloatView.FloatState.SMOOTHING
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.state = toState
        view.startHideAnimator()
    }

}
