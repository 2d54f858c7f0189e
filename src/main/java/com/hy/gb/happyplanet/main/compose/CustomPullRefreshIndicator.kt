/*
 * Draws a pull-to-refresh header that slides and scales in with the pull, and returns how far the
 * content below should be offset. Pull progress, or 1 while refreshing, is animated into tranY.
 * That value sets both the GridSlot handed to the content and the header's translation, scale and
 * alpha. The header's height is captured in maxTranY while its layer is drawn.
 */
package com.hy.gb.happyplanet.main.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun rememberPullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    content: @Composable (GridSlot) -> Unit
): Float {
    val tranY by animateFloatAsState(
        targetValue = if (refreshing) 1f else state.progress.coerceIn(0f, 1f),
        label = "tranY"
    )
    var maxTranY by remember {
        mutableFloatStateOf(0f)
    }
    var refreshState by remember {
        mutableStateOf(GridSlot.UNREADY)
    }
    refreshState = when {
        refreshing -> GridSlot.REFRESHING
        // READY needs the animated value to actually reach 1, so it lags the raw pull; refreshing
        // always wins.
        tranY >= 1f -> GridSlot.READY
        else -> GridSlot.UNREADY
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Height is only known when the layer draws, so the returned offset stays 0 until
                // the first draw.
                maxTranY = size.height
                // At tranY 0 the header sits one full height above its slot; with height 120 and
                // tranY 0.5 it is shifted by -60.
                translationY = size.height * (tranY - 1)
                alpha = if (refreshing) 1f else state.progress.coerceIn(0f, 1f)
                scaleX = tranY
                scaleY = tranY
            },
        contentAlignment = Alignment.Center,
    ) {
        content(refreshState)
    }
    return animateFloatAsState(
        if (refreshing) {
            maxTranY
        } else {
            // Progress is not clamped here, so overpulling returns more than the header height,
            // e.g. progress 1.5 with height 120 gives 180.
            state.progress * maxTranY
        },
        label = "tranY"
    ).value
}
