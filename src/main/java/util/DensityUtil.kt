package util

import android.content.res.Resources

/**
 * Converts density-independent and scaled pixels to pixels for the device's display.
 */
object DensityUtil {

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @Suppress("DEPRECATION")
    fun sp2px(sp: Float): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
}
