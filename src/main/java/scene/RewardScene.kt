package scene

import ad.AdType

/**
 * 激励视频广告场景。The game scenes look in the splash list, where AdHelper.buildAdConfig puts
 * every placement of the game ad settings.
 */
enum class RewardScene(private val type: AdType) : AdScene {
    REWARD_PORTRAIT(AdType.REWARD),
    REWARD_LANDSCAPE(AdType.REWARD),
    REWARD_PORTRAIT_GAME(AdType.SPLASH),
    REWARD_LANDSCAPE_GAME(AdType.SPLASH);

    override fun type(): AdType = type

    override fun scene(): String = name.lowercase()
}
