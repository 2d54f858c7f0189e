package com.hy.gb.happyplanet.ad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

@Composable
fun rememberAdPool(): AdPool {
    // remember keeps the same pool across recompositions.
    val pool = remember { AdPool() }
    // With a Unit key, the effect runs once, and the pool is destroyed when this call leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            pool.destroyAll()
        }
    }
    return pool
}
