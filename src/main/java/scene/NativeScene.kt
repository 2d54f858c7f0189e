/*
 * Feed ad scenes, all looked up in the config's native list; each tag is the lowercased name, so
 * NATIVE_GAME_LAUNCH is found as native_game_launch.
 */
package scene

import ad.AdType

/**
 * 信息流广告场景。
 */
enum class NativeScene : AdScene {
    NATIVE_BIG_SIZE,
    NATIVE_SMALL_SIZE,
    NATIVE_NOTIFICATION,
    NATIVE_PORTRAIT,
    NATIVE_MAIN_PAGE_TOP,
    NATIVE_MAIN_PAGE_LIST,
    NATIVE_GAME_DETAIL,
    NATIVE_GAME_DETAIL_BOTTOM,
    NATIVE_GAME_LAUNCH;

    override fun type(): AdType = AdType.NATIVE

    override fun scene(): String = name.lowercase()
}
