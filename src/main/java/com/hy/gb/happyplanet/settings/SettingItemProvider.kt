/*
 * Base for one kind of row in a multi-type settings list. All subclasses share the item_setting
 * layout and use their SettingItemType's ordinal as the view type. convert wraps the view holder
 * in SettingItemHolder and passes only the item's data payload to the subclass's bindItem.
 */
package com.hy.gb.happyplanet.settings

import com.chad.library.adapter.base.provider.BaseItemProvider

import androidx.compose.runtime.internal.StabilityInferred

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hy.gb.happyplanet.R

import model.SettingItem
import model.SettingItemType

@StabilityInferred(parameters = 0)
abstract class SettingItemProvider(private val type: SettingItemType) :
    BaseItemProvider<SettingItem>() {

    override val itemViewType: Int get() {
        // Reordering the enum constants changes these view type values, and each provider needs a
        // distinct type.
        return type.ordinal
    }

    override val layoutId: Int get() {
        return R.layout.item_setting
    }

    override fun convert(helper: BaseViewHolder, item: SettingItem) {
        bindItem(SettingItemHolder(helper), item.data)
    }

    abstract fun bindItem(holder: SettingItemHolder, data: Any?)
}
