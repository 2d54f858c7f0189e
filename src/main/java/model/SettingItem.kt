package model

/**
 * One row of the settings list: type picks the provider that binds it, data is what that provider
 * shows (for example the version name).
 */
data class SettingItem(val type: SettingItemType, val data: Any? = null)
