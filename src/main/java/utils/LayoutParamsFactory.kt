package utils

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager

/**
 * Window parameters for a float view added to an activity's window manager.
 */
object LayoutParamsFactory {

    /**
     * A window over the activity at ([x], [y]) from its top-left corner, as large as its
     * content. Touches outside it reach the activity; unless [focusable], keys do too.
     */
    fun create(x: Int, y: Int, focusable: Boolean): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        if (!focusable) {
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        params.gravity = Gravity.TOP or Gravity.START
        params.x = x
        params.y = y
        return params
    }
}
