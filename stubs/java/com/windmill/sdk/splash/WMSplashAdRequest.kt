/*
 * Stand-in for the ToBid ad-mediation SDK: a splash ad request.
 */
package com.windmill.sdk.splash

class WMSplashAdRequest(
    val placementId: String?,
    val userId: String,
    val options: Map<String, Any?>?
)
