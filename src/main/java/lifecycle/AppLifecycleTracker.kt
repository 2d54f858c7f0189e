/*
 * Each register call adds one set of activity callbacks with its own started-activity counter. The
 * counter tells the given AppLifecycleCallback when the app enters the foreground or background.
 * Every registration also updates the shared top activity that topActivity reads.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the app's activities: counts the started ones to tell foreground from background, and
 * keeps the most recently created or resumed one as the top activity.
 */
object AppLifecycleTracker {

    private var top: WeakReference<Activity>? = null

    fun topActivity(): Activity? = top?.get()

    fun register(app: Application, callback: AppLifecycleCallback) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private var startedCount = 0

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                top = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Only the step from 0 to 1 means foreground: while A is started and B starts, the
                // count goes from 1 to 2 and nothing is reported.
                startedCount++
                if (startedCount == 1) callback.onAppForeground(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                top = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedCount--
                if (startedCount == 0) callback.onAppBackground(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only if the destroyed activity is still the top one, so a newer top
                // activity is kept.
                if (top?.get() == activity) top = null
                callback.onActivityDestroyed(activity)
            }
        })
    }
}
