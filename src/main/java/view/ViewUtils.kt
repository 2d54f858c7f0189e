/*
 * View helpers for the on-screen offset between two views, hiding the soft keyboard and detaching
 * a view from its parent.
 */
package view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.hy.common.Logger

/**
 * 计算 view 在屏幕上相对于自身的偏移
 * @receiver View
 * @param view View
 * @return IntArray
 */
fun <T : View> T.getOffsetFrom(view: View): IntArray {
    val offset = IntArray(2) { 0 }
    view.getLocationOnScreen(offset)
    val self = IntArray(2) { 0 }
    this.getLocationOnScreen(self)
    // Gives the other view's position minus this one's; for example, a view at (100, 300) and this
    // at (40, 200) gives (60, 100).
    offset[0] -= self[0]
    offset[1] -= self[1]
    return offset
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
/**
 * 从父容器中删除自己
 */
fun <T : View> T.removeFromParent() {
    // A null parent or a parent that is not a ViewGroup makes the cast throw; the exception is
    // only logged.
    try {
        (this.parent as ViewGroup).removeView(this)
    } catch (e: Exception) {
        Logger.printError(e)
    }
}
