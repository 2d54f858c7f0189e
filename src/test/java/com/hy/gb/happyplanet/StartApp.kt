/*
 * Boots the app to look at its first screen rather than to check it. The launcher activity is
 * built under Robolectric and given a few seconds of real and looper time. It is then drawn into a
 * PNG and printed as an indented view tree. main runs the class through JUnitCore, so the
 * Robolectric runner supplies the Android environment, and turns the outcome into the process exit
 * code.
 */
package com.hy.gb.happyplanet

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServers
import java.io.File
import kotlin.system.exitProcess

/**
 * The README's start command: boots App and the manifest's launcher activity under Robolectric,
 * with the stand-in servers running on this machine, lets the screen settle, then writes
 * target/screen.png and prints the view tree. Not a test (it asserts nothing).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun launch() {
        StandInServers.start()
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent comes from the manifest, and the activity class is loaded by the
        // name in its component.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // Three seconds of settling let startup network and disk work finish, and its posted
        // results run, before the screen is drawn.
        settle(SETTLE_MS)
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and draw renders the whole window
        // content into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The finishing mark shows when the launcher activity is already finishing as it is
        // captured.
        println("Screen of ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}: ${file.absolutePath}")
        dump(root, "")
    }

    private fun dump(view: View, indent: String) {
        // Only positive ids are looked up. An id with no resource entry makes the lookup throw,
        // and runCatching turns that into no name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Newlines are written as \n, so each view stays on one printed line.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"${it.toString().replace("\n", "\\n")}\"" } ?: ""
        val shown = if (view.visibility == View.VISIBLE) "" else if (view.visibility == View.GONE) " GONE" else " INVISIBLE"
        // A line reads, for example, TextView #title [0,0-1080,120] "Hello", with GONE or
        // INVISIBLE before the text when the view is hidden.
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} [${view.left},${view.top}-${view.right},${view.bottom}]$shown$text")
        // Each level of children is indented by two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }

    companion object {
        private const val SETTLE_MS = 3000L

        @JvmStatic
        fun main(args: Array<String>) {
            // Failures print their stack traces; the exit code is 0 on success and 1 otherwise.
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
