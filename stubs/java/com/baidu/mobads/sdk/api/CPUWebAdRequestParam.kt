/*
 * Stand-in for the Baidu Mobads content ("CPU") SDK (not served here): how the content pages look
 * and whom they are for.
 */
package com.baidu.mobads.sdk.api

class CPUWebAdRequestParam private constructor(
    val fontSize: CpuLpFontSize,
    val darkMode: Boolean,
    val customUserId: String?
) {

    class Builder {
        private var fontSize = CpuLpFontSize.REGULAR
        private var darkMode = false
        private var customUserId: String? = null

        fun setLpFontSize(fontSize: CpuLpFontSize): Builder {
            this.fontSize = fontSize
            return this
        }

        fun setLpDarkMode(darkMode: Boolean): Builder {
            this.darkMode = darkMode
            return this
        }

        fun setCustomUserId(userId: String?): Builder {
            this.customUserId = userId
            return this
        }

        fun build(): CPUWebAdRequestParam = CPUWebAdRequestParam(fontSize, darkMode, customUserId)
    }
}
