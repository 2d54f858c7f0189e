package com.hy.gb.happyplanet.ascribe.model

/**
 * A condition group: met when every judge in [ands] passes.
 */
data class Ands(
    val ands: List<Judge>,
)
