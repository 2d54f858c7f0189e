/*
 * Stand-in for the ToBid ad-mediation SDK: a reward video ad request.
 */
package com.windmill.sdk.reward

class WMRewardAdRequest(
    val placementId: String?,
    val userId: String,
    val options: Map<String, Any?>?
)
