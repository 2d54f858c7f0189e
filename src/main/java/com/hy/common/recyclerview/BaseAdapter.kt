/*
 * Holds an adapter's items in its own mutable list and pairs each change with the matching notify
 * call, so the positions RecyclerView sees stay in step with the list; subclasses supply view
 * creation and binding.
 */
package com.hy.common.recyclerview

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterData<T> {
    private val data = mutableListOf<T>()
    @SuppressLint("NotifyDataSetChanged")
    override fun setData(data: List<T>?) {
        // 判断不是同一个列表才能清空和添加，否则remove里面的数据不存在
        if (this.data != data) {
            this.data.clear()
            if (data != null) {
                this.data.addAll(data)
            }
        }
        // 数据源改变，刷新 Adapter
        notifyDataSetChanged()
    }
    override fun addAll(vararg data: T) {
        // Appends at the end, where no later items exist, so the follow-up refresh is skipped.
        insertItems(this.data.size, false, *data)
    }
    override fun setItem(position: Int, data: T) {
        // 更新当前条目
        this.data[position] = data
        // 条目发生改变
        notifyItemChanged(position, 0)
    }
    override fun insertItems(position: Int, refreshFollow: Boolean, vararg data: T) {
        // 插入到当前的条目
        this.data.addAll(position, data.asList())
        // 通知 RecyclerView 列表插入了 Item
        notifyItemRangeInserted(position, data.size)
        // 刷新后续条目位置
        if (refreshFollow) {
            // itemCount already includes the inserted items, e.g. 5 items after inserting 2 at
            // position 1 rebinds positions 1 to 4.
            notifyItemRangeChanged(position, itemCount - position, 0)
        }
    }
    override fun removeItem(position: Int, refreshFollow: Boolean) {
        // 移除当前的条目
        this.data.removeAt(position)
        // 通知 RecyclerView 列表移除了 Item
        notifyItemRemoved(position)
        // 刷新后续条目位置
        if (refreshFollow) {
            // itemCount is already one smaller, e.g. 4 items left after removing at 1 rebinds
            // positions 1 to 3.
            notifyItemRangeChanged(position, itemCount - position, 0)
        }
    }
    override fun getData(): List<T> {
        // Returns the backing list itself, so editing it directly bypasses the notify calls.
        return data
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
