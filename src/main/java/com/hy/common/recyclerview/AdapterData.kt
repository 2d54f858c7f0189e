package com.hy.common.recyclerview

/**
 * The list operations of an adapter that keeps its own items. refreshFollow also rebinds the rows
 * after the changed position, whose positions have moved.
 */
interface AdapterData<T> {
    fun setData(data: List<T>?)

    fun addAll(vararg data: T)

    fun setItem(position: Int, data: T)

    fun insertItems(position: Int, refreshFollow: Boolean, vararg data: T)

    fun removeItem(position: Int, refreshFollow: Boolean)

    fun getData(): List<T>
}
