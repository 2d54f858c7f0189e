package listener

/**
 * The result of one runtime permission request: every requested permission is in exactly one of
 * the two arrays.
 */
fun interface PermissionRequestListener {
    fun onResult(granted: Array<String>, denied: Array<String>)
}
