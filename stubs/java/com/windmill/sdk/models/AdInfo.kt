/*
 * Stand-in for the ToBid ad-mediation SDK: the info of a shown ad, with
 * the network that filled it, its eCPM (in cents, as text) and its placement.
 */
package com.windmill.sdk.models

class AdInfo(
    val networkName: String,
    private val eCPM: String,
    val placementId: String
) {
    fun geteCPM(): String = eCPM
}
