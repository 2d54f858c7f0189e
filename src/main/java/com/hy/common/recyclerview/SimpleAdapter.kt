/*
 * Single-layout adapter: every view type inflates the same layoutId into a BaseViewHolder, and
 * binding passes the item at the given position in BaseAdapter's list to the abstract bindItem.
 */
package com.hy.common.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleAdapter<T>(private val layoutId: Int) : BaseAdapter<T>() {
    abstract fun bindItem(holder: RecyclerView.ViewHolder, position: Int, data: T?)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item by index, so position must lie within the current list.
        bindItem(holder, position, getData()[position])
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val convertView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return BaseViewHolder(convertView)
    }
}
