package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's live activities, oldest first. EarlyInitializer registers it once at start; from then on every
 * activity is added when created and dropped when destroyed, so finishAll reaches all of them.
 * Lifecycle callbacks come on the main thread, and finishAll must be called there too.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Finishes every live activity, newest first. Each leaves the stack in its onDestroy, so the
     * loop runs over a copy.
     */
    fun finishAll() {
        activities.reversed().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
