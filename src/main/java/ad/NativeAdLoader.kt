package ad

import android.app.Activity

/**
 * 信息流广告：渲染进容器，所以是带容器的广告。
 */
abstract class NativeAdLoader(activity: Activity) : ContainerAdLoader(activity)
