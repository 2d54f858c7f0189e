package appversion

import android.content.Context

/**
 * The host app's own version, as crash records and error reports carry it.
 */
object AppVersionInfo {

    /** The versionName of the app's package; empty when the package declares none. */
    fun getAppVersion(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
