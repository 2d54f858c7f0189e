/*
 * A multi-type list item holding a view type, an optional payload and an ad index.
 */
package com.hy.gb.happyplanet.ad

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AdMultiItemEntity<T>(
    override val itemType: Int,
    val data: T? = null,
    val adIndex: Int = 0
) : MultiItemEntity
