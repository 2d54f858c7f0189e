package com.hy.gb.happyplanet.settings

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hy.gb.happyplanet.R

/**
 * The views of one item_setting row, found once per bind, for SettingItemProvider.bindItem.
 */
class SettingItemHolder(helper: BaseViewHolder) {
    val title: TextView = helper.getView(R.id.tv_setting_title)
    val value: TextView = helper.getView(R.id.tv_setting_value)
}
