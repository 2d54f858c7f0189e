package callback

/** The app's permission helper names the same listener this way. */
typealias PermissionCallback = listener.PermissionRequestListener
