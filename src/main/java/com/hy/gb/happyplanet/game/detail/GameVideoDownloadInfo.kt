/*
 * Snapshot of a package's video download; finish marks the final update.
 */
package com.hy.gb.happyplanet.game.detail

data class GameVideoDownloadInfo(
    val pkgName: String,
    val finish: Boolean,
    val success: Boolean,
    val progress: Int,
)
