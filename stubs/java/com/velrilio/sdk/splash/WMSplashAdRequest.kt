/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): a splash ad request.
 */
package com.velrilio.sdk.splash

class WMSplashAdRequest(
    val placementId: String?,
    val userId: String,
    val options: Map<String, Any?>?
)
