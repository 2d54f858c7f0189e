package scene

import ad.AdType

/**
 * 横幅广告场景：only one, the banner at the bottom of a screen.
 */
enum class BannerScene : AdScene {
    BANNER;

    override fun type(): AdType = AdType.BANNER

    override fun scene(): String = name.lowercase()
}
