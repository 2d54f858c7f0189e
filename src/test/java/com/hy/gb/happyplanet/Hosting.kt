package com.hy.gb.happyplanet

import android.app.Activity
import android.os.Looper
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shows the view as the whole content of a plain activity and lets the window lay it out (a frame
 * passes, so this holds with a paused choreographer too). */
fun <V : View> V.hosted(): V {
    Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(this)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    return this
}
