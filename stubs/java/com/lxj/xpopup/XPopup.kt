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

        fun isDestroyOnDismiss(isDestroyOnDismiss: Boolean) = apply { destroyOnDismiss = isDestroyOnDismiss }

        /** This stand-in always lays the popup in the activity's view tree, as view mode does. */
        fun isViewMode(viewMode: Boolean) = this

        fun dismissOnBackPressed(isDismissOnBackPressed: Boolean) = apply { dismissOnBackPressed = isDismissOnBackPressed }

        fun dismissOnTouchOutside(isDismissOnTouchOutside: Boolean) = apply { dismissOnTouchOutside = isDismissOnTouchOutside }

        fun hasShadowBg(hasShadowBg: Boolean) = apply { this.hasShadowBg = hasShadowBg }

        fun asCustom(popup: BasePopupView): BasePopupView = popup.also {
            it.destroyOnDismiss = destroyOnDismiss
            it.dismissOnBackPressed = dismissOnBackPressed
            it.dismissOnTouchOutside = dismissOnTouchOutside
            it.hasShadowBg = hasShadowBg
        }
    }
}
