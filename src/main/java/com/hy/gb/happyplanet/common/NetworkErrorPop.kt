package com.hy.gb.happyplanet.common

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import android.annotation.SuppressLint
import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.lxj.xpopup.core.BasePopupView
import kotlin.system.exitProcess

@SuppressLint("ViewConstructor")
class NetworkErrorPop(context: Context, private val confirmListener: OnConfirmListener? = null) :
    BasePopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val exitTv = findViewById<TextView>(R.id.C2)
        val retryBtn = findViewById<Button>(R.id.v)

        exitTv.setOnClickListener {
            dismiss()
            // Exit ends the whole process with status 0, after dismiss() runs.
            exitProcess(0)
        }

        retryBtn.setOnClickListener {
            dismiss()
            // With no listener, retry does nothing beyond dismiss().
            confirmListener?.onConfirm()
        }
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.P0
    }

    companion object {

        fun show(context: Context, confirmListener: OnConfirmListener? = null) {
            val popView = NetworkErrorPop(context, confirmListener)
            // Unlike ConfirmPop, this passes false to isViewMode, and also sets dismissOnBackPressed
            // and dismissOnTouchOutside to false.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .isViewMode(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popView)
                .show()
        }

    }
}
