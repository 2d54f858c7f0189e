/* Stand-in for the XPopup library's OnCancelListener, under its obfuscated name. */
package J3

fun interface a_2 {
    fun onCancel()
}
