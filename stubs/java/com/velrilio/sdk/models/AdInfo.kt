/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): the info of a shown ad, with
 * the network that filled it, its eCPM (in cents, as text) and its placement.
 */
package com.velrilio.sdk.models

class AdInfo(
    val networkName: String,
    private val eCPM: String,
    val placementId: String
) {
    fun geteCPM(): String = eCPM
}
