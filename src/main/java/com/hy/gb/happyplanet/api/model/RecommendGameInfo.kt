package com.hy.gb.happyplanet.api.model

/**
 * A game picked for recommendation from the cached categories; the fields are copied from [GameInfo].
 */
data class RecommendGameInfo(
    val cateId: Int,
    val coverUrl: String?,
    val displayName: String?,
    val iconUrl: String?,
    val id: Long,
    val pkgName: String,
    val score: Float,
    val subhead: String?
)
