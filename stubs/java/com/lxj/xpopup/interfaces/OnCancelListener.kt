/* Stand-in for the XPopup library's OnCancelListener (the library is not served here). */
package com.lxj.xpopup.interfaces

fun interface OnCancelListener {
    fun onCancel()
}
