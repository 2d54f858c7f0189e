/*
 * Stand-in for the XPopup library's builder (XPopup.Builder; not served here), under the name the
 * app calls it. E3.b_2.b_3 is the same builder under its obfuscated names.
 */
package popup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

object PopupDialog {

    open class PopupBuilder(private val context: Context) {
        private var destroyOnDismiss = false
        private var dismissOnBackPressed = true
        private var dismissOnTouchOutside = true
        private var hasShadowBg = true

        fun isDestroyOnDismiss(b: Boolean) = apply { destroyOnDismiss = b }

        fun destroyOnDismiss(b: Boolean) = isDestroyOnDismiss(b)

        /** This stand-in always lays the popup in the activity's view tree, as view mode does. */
        fun isViewMode(b: Boolean) = this

        fun dismissOnBackPressed(b: Boolean) = apply { dismissOnBackPressed = b }

        fun dismissOnTouchOutside(b: Boolean) = apply { dismissOnTouchOutside = b }

        fun hasShadowBg(b: Boolean) = apply { hasShadowBg = b }

        fun asCustom(popup: BasePopupView): BasePopupView = popup.also {
            it.destroyOnDismiss = destroyOnDismiss
            it.dismissOnBackPressed = dismissOnBackPressed
            it.dismissOnTouchOutside = dismissOnTouchOutside
            it.hasShadowBg = hasShadowBg
        }
    }
}
