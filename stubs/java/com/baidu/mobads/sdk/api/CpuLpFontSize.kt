/*
 * Stand-in for the Baidu Mobads content ("CPU") SDK (not served here): the text size of the
 * content pages.
 */
package com.baidu.mobads.sdk.api

enum class CpuLpFontSize(val sp: Float) {
    REGULAR(16f)
}
