/* Stand-in for the XPopup library's OnConfirmListener (the library is not served here). */
package com.lxj.xpopup.interfaces

fun interface OnConfirmListener {
    fun onConfirm()
}
