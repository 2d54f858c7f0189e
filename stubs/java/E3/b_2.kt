/*
 * Stand-in for the XPopup library's builder under its obfuscated names (b_3 = XPopup.Builder):
 * f0 = isDestroyOnDismiss, Z = isViewMode, N = dismissOnBackPressed, M = dismissOnTouchOutside,
 * r = asCustom. See popup.PopupDialog.
 */
package E3

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import popup.PopupDialog

class b_2 {

    class b_3(context: Context) : PopupDialog.PopupBuilder(context) {
        fun f0(b: Boolean) = apply { isDestroyOnDismiss(b) }
        fun Z(b: Boolean) = apply { isViewMode(b) }
        fun N(b: Boolean) = apply { dismissOnBackPressed(b) }
        fun M(b: Boolean) = apply { dismissOnTouchOutside(b) }
        fun r(popup: BasePopupView): BasePopupView = asCustom(popup)
    }
}
