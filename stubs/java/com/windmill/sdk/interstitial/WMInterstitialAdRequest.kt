/*
 * Stand-in for the ToBid ad-mediation SDK: an interstitial ad request.
 */
package com.windmill.sdk.interstitial

class WMInterstitialAdRequest(
    val placementId: String?,
    val userId: String,
    val options: Map<String, Any?>?
)
