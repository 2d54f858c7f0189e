/*
 * View helpers: hiding the soft keyboard for this view's window, measuring another view's screen
 * position relative to this one, and detaching a view from its parent.
 */
package app.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.hy.common.Logger

fun View.hideKeyboard() {
    val inputMethod = context.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager
    inputMethod.hideSoftInputFromWindow(windowToken, 0);
}

/** view相对于当前view在屏幕上的偏移 */
fun <T : View> T.getOffsetFrom(view: View): IntArray {
    // Example: other view at (100, 300) and this view at (40, 120) gives (60, 180).
    val offset = IntArray(2)
    view.getLocationOnScreen(offset)
    val selfLocation = IntArray(2)
    getLocationOnScreen(selfLocation)
    offset[0] -= selfLocation[0]
    offset[1] -= selfLocation[1]
    return offset
}

fun <T : View> T.removeFromParent() {
    try {
        // A view with no parent makes this cast throw; the error is logged, not rethrown.
        val parent = this.parent as ViewGroup
        parent.removeView(this)
    } catch (e: Exception) {
        Logger.printError(e)
    }
}
