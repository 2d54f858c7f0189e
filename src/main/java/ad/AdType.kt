/*
 * Five ad kinds; their ordinals follow the written order, SPLASH first.
 */
package ad

enum class AdType {
    SPLASH, INTER, REWARD, NATIVE, BANNER
}
