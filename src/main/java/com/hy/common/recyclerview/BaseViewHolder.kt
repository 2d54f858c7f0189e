package com.hy.common.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A plain holder for adapters that bind through the item view itself; RecyclerView.ViewHolder is
 * abstract, so it needs one concrete class.
 */
class BaseViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView)
