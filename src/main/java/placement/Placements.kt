package placement

/*
 * VaAdActivity's names for the game ad scenes; one set (package scene) serves all callers. A game's
 * video ad is a full-screen interstitial video.
 */
typealias RewardPlacement = scene.RewardScene
typealias VideoPlacement = scene.InterstitialScene
