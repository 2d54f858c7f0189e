/* Stand-in for the XPopup library's OnConfirmListener, under its obfuscated name. */
package J3

fun interface c_2 {
    fun onConfirm()
}
