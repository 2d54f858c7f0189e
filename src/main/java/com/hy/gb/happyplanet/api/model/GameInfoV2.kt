package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * A game of the paged lists and of the rank categories. The *Hw fields are the pictures for Huawei
 * devices; the int flags are 1 for yes and 0 for no.
 */
@Keep
data class GameInfoV2(
    val bannerMargin: Int,
    val bannerPlace: String,
    val cateID: Int,
    val coverURL: String,
    val coverURLHw: String,
    val displayName: String,
    val fullScreenCD: Int,
    val gameLabel: Int,
    val gameName: String,
    val gameNativeCode: Int,
    val iconURL: String,
    val iconURLHw: String,
    val id: Int,
    val installType: Int,
    val isShowHome: Int,
    val isShowHw: Int,
    val isXapk: Int,
    val notAscribeIsShow: Int,
    val packName: String,
    val score: Float,
    val tag: List<String>?
)
