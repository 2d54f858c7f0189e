/* Stand-in for the XPopup library's builder, XPopup.Builder (the library is not served here). */
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup {

    class Builder(private val context: Context) {
        private var destroyOnDismiss = false
        private var dismissOnBackPressed = true
        private var dismissOnTouchOutside = true
        private var hasShadowBg = true

        fun isDestroyOnDismiss(b: Boolean) = apply { destroyOnDismiss = b }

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
