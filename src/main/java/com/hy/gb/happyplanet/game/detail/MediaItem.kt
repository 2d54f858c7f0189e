/*
 * One media url for an optionally known package; isVideo flags it as video.
 */
package com.hy.gb.happyplanet.game.detail

data class MediaItem(
    val pkgName: String?,
    val url: String,
    val isVideo: Boolean,
)
