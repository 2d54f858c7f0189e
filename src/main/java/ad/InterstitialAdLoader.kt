package ad

/**
 * An interstitial needs nothing beyond the plain request (InterstitialToBid extends AdLoader
 * directly), so its loader type is AdRequest itself.
 */
typealias InterstitialAdLoader = AdRequest
