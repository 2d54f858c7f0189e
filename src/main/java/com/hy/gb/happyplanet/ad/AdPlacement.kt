package com.hy.gb.happyplanet.ad

/**
 * 广告位：tag is the scene() of the scene it serves. The id may be missing in a config file, so
 * lookups skip empty ids.
 */
data class AdPlacement(
    val placementId: String?,
    val tag: String
)
