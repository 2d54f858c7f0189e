/*
 * Stand-in for the ToBid ad-mediation SDK: a native ad request.
 */
package com.windmill.sdk.natives

class WMNativeAdRequest(
    val placementId: String?,
    val userId: String,
    val options: Map<String, Any?>?
)
