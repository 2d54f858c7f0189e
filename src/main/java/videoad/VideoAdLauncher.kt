package videoad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.hy.gb.happyplanet.va.VaHostProvider
import com.hy.gb.happyplanet.va.ad.VaAdActivity
import com.hy.hook.ad.VideoAdCallback

/**
 * Starts VaAdActivity, the host's screen that loads and shows a video ad for a game and then
 * brings the game back. The callback waits in VaHostProvider.callbacks under the hash sent in the
 * intent ("video_ad_callback_hash", sent only when there is a callback), where VaAdActivity
 * delivers the result.
 */
object VideoAdLauncher {

    /** For the activity in front; its orientation picks the ad's. */
    fun launch(activity: Activity, isRewardAd: Boolean, callback: VideoAdCallback?) {
        val isLandscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        launch(activity, activity.packageName, isLandscape, isRewardAd, callback)
    }

    fun launch(
        context: Context,
        pkgName: String,
        isLandscape: Boolean,
        isRewardAd: Boolean,
        callback: VideoAdCallback?
    ) {
        val intent = Intent(context, VaAdActivity::class.java)
            .putExtra("pkg_name", pkgName)
            .putExtra("is_landscape", isLandscape)
            .putExtra("is_reward_ad", isRewardAd)
        if (callback != null) {
            intent.putExtra("video_ad_callback_hash", VaHostProvider.callbacks.register(callback))
        }
        // A context that is no activity (the provider's) needs a task of its own.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
