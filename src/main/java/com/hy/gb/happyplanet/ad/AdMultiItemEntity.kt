package com.hy.gb.happyplanet.ad

import D0.b_2

/**
 * Items built from itemType alone get null data and adIndex 0.
 */
data class AdMultiItemEntity<T>(
    val itemType: Int,
    val data: T? = null,
    val adIndex: Int = 0
) : b_2 {
    override fun a(): Int = itemType
}
