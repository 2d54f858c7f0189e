package model

/**
 * The rows of the settings list. Each SettingItemProvider serves one of them, and the ordinal is
 * the row's item view type.
 */
enum class SettingItemType {
    AUTHENTICATION,
    VERSION,
    FEEDBACK,
    LOG_OFF
}
