/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): a reward video ad request.
 */
package com.velrilio.sdk.reward

class WMRewardAdRequest(
    val placementId: String?,
    val userId: String,
    val options: Map<String, Any?>?
)
