package com.hy.gb.happyplanet.main.popup

import android.app.Activity
import com.hy.gb.happyplanet.common.ConfirmPop

/**
 * The last question before an account is deleted: a ConfirmPop whose confirm runs onConfirm and
 * whose cancel only closes it.
 */
object LogOffPopup {

    fun show(activity: Activity, onConfirm: () -> Unit) {
        ConfirmPop.showDialog(activity, "注销账号", "注销后账号的所有数据将被清除且无法恢复，确定要注销吗？", null) {
            onConfirm()
        }
    }
}
