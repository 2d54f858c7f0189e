package utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration

/**
 * Screen measures in pixels, for views placed straight into a window (the float ball). Width and
 * height are those of the current orientation.
 */
object ScreenUtils {

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun statusBarHeight(context: Context): Int = systemDimen(context, "status_bar_height")

    fun navigationBarHeight(context: Context): Int = systemDimen(context, "navigation_bar_height")

    /** A size the system defines for its bars, or 0 where it defines none. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
