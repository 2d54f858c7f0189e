/*
 * Binds one view type of a multi-type list: createViewHolder inflates layoutId into a
 * BaseViewHolder, and bind unwraps an ItemData payload for the typed bindItemView.
 */
package com.hy.common.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemBinder<T>(private val layoutId: Int) {
    abstract fun bindItemView(holder: RecyclerView.ViewHolder, position: Int, data: T?)
    fun bind(holder: RecyclerView.ViewHolder, position: Int, data: ItemData) {
        // A null payload reaches bindItemView as null.
        bindItemView(holder, position, data.getPayload() as? T)
    }
    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val convertView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return BaseViewHolder(convertView)
    }
}
