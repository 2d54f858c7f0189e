package ad

import android.app.Activity
import com.hy.gb.happyplanet.utils.AppInfo2

/**
 * 激励视频广告。
 */
abstract class RewardAdLoader(activity: Activity) : AdRequest(activity) {

    /**
     * Sent with the request and the show options so the reward can be credited to this device.
     */
    fun deviceId(): String? = AppInfo2.deviceId(activity)
}
