/*
 * Splash scenes, both looked up in the splash list, as splash and splash_game.
 */
package scene

import ad.AdType

/**
 * 开屏广告场景。
 */
enum class SplashScene : AdScene {
    SPLASH,
    SPLASH_GAME;

    override fun type(): AdType = AdType.SPLASH

    override fun scene(): String = name.lowercase()
}
