/*
 * Pairs a view-type number with an optional untyped payload.
 */
package com.hy.common.recyclerview

data class ItemData(private val type: Int, private val data: Any? = null) {
    fun getItemType() = type
    fun getPayload() = data
}
