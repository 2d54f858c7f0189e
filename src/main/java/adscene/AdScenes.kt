package adscene

/*
 * AdHelper's and AdHolder's names for the scenes; one set (package scene) serves all callers.
 */
typealias AdScene = scene.AdScene
typealias SplashScene = scene.SplashScene
typealias InterstitialScene = scene.InterstitialScene
typealias RewardScene = scene.RewardScene
typealias NativeScene = scene.NativeScene
