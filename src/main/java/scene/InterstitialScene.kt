package scene

import ad.AdType

/**
 * 插屏（含全屏视频）广告场景。The game scenes look in the splash list, where
 * AdHelper.buildAdConfig puts every placement of the game ad settings.
 */
enum class InterstitialScene(private val type: AdType) : AdScene {
    INTER_PORTRAIT(AdType.INTER),
    INTER_LANDSCAPE(AdType.INTER),
    VIDEO_PORTRAIT(AdType.INTER),
    VIDEO_LANDSCAPE(AdType.INTER),
    VIDEO_PORTRAIT_GAME(AdType.SPLASH),
    VIDEO_LANDSCAPE_GAME(AdType.SPLASH);

    override fun type(): AdType = type

    override fun scene(): String = name.lowercase()
}
