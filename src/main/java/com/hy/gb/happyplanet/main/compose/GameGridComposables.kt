/*
 * Supplies two composable lambdas for a lazy grid: an empty 56dp placeholder per slot and a 56dp
 * item with a faint inset divider and centred small text. Because both use the same height, the
 * two kinds of cell are the same size.
 */
package com.hy.gb.happyplanet.main.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hy.gb.happyplanet.R

object GameGridComposables {
    /**
     * Ignores the slot, so every slot yields the same empty box.
     */
    val spacerLambda: @Composable (slot: GridSlot) -> Unit = {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp))
    }

    val itemLambda: @Composable LazyGridItemScope.() -> Unit = {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)) {
            // Background follows padding, so the line fills only the area inside the 32dp side
            // insets. With no alignment set, it sits at the box's top.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(start = 32.dp, end = 32.dp)
                .background(Color(0x11000000)))

            Text(text = stringResource(R.string.X),
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xff999b9b),
                fontSize = 10.sp)
        }
    }
}
