package com.hy.gb.happyplanet.common

import E3.b_2
import J3.c_2
import android.annotation.SuppressLint
import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.lxj.xpopup.core.BasePopupView
import kotlin.system.exitProcess

@SuppressLint("ViewConstructor")
class NetworkErrorPop(context: Context, private val confirmListener: c_2? = null) :
    BasePopupView(context) {

    override fun i() {
        super.i()
        val exitTv = findViewById<TextView>(R.id.C2)
        val retryBtn = findViewById<Button>(R.id.v)

        exitTv.setOnClickListener {
            o()
            // Exit ends the whole process with status 0, after o() runs.
            exitProcess(0)
        }

        retryBtn.setOnClickListener {
            o()
            // With no listener, retry does nothing beyond o().
            confirmListener?.onConfirm()
        }
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.P0
    }

    companion object {

        fun show(context: Context, confirmListener: c_2? = null) {
            val popView = NetworkErrorPop(context, confirmListener)
            // Unlike ConfirmPop, this passes false to Z, and also sets N and M to false.
            b_2.b_3(context)
                .f0(true)
                .Z(false)
                .N(false)
                .M(false)
                .r(popView)
                .K()
        }

    }
}
