/*
 * Supplies a 56dp empty placeholder for grid slots and a per-page item lambda for a lazy list.
 */
package com.hy.gb.happyplanet.main.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object RankGridComposables {
    val spacerLambda: @Composable (slot: GridSlot) -> Unit = {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp))
    }

    /**
     * The page index is discarded, so every page shows the same fixed label with no icon.
     */
    val itemsLambda: @Composable LazyItemScope.(page: Int) -> Unit = { _ ->
        TextLabel(name = "地铁跑酷", icon = null)
    }
}
