/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): a native ad request.
 */
package com.velrilio.sdk.natives

class WMNativeAdRequest(
    val placementId: String?,
    val userId: String,
    val options: Map<String, Any?>?
)
