package lifecycle

import android.app.Activity

/**
 * What AppLifecycleTracker reports: the app coming to the foreground (its first activity started)
 * and going to the background (its last started activity stopped), plus activity destruction.
 */
open class AppLifecycleCallback {

    open fun onAppForeground(activity: Activity) {}

    open fun onAppBackground(activity: Activity) {}

    open fun onActivityDestroyed(activity: Activity) {}
}
