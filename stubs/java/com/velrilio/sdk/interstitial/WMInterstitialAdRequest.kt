/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): an interstitial ad request.
 */
package com.velrilio.sdk.interstitial

class WMInterstitialAdRequest(
    val placementId: String?,
    val userId: String,
    val options: Map<String, Any?>?
)
