package startup

import activity.ActivityStack
import com.hy.gb.happyplanet.App

/**
 * The first startup steps, run before the rest of App's start: from here on every activity is
 * followed, so ActivityStack.finishAll reaches all of them.
 */
object EarlyInitializer {

    fun run() {
        ActivityStack.register(App.app)
    }
}
