package util

import android.content.Context

/**
 * The app's own version as the package manager reports it from the manifest.
 */
class VersionHelper private constructor() {

    /** An empty string where the manifest names no version. */
    fun versionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    companion object {
        val instance = VersionHelper()
    }
}
