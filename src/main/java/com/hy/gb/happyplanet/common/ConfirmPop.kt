package com.hy.gb.happyplanet.common

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.lxj.xpopup.core.BasePopupView
import E3.b_2
import J3.a_2
import J3.c_2

class ConfirmPop(context: Context) : BasePopupView(context) {

    private var titleStr: CharSequence? = null
    private var contentStr: CharSequence? = null
    private var confirmListener: c_2? = null
    private var cancelListener: a_2? = null

    override fun i() {
        super.i()

        val titleTv = findViewById<TextView>(R.id.z3)
        val contentTv = findViewById<TextView>(R.id.y3)
        val cancelTv = findViewById<TextView>(R.id.C2)
        val confirmTv = findViewById<TextView>(R.id.H2)

        titleTv.text = titleStr
        // The title is hidden when null or empty. showConfirm always passes null, so its dialogs
        // show content only.
        if (titleStr.isNullOrEmpty()) {
            titleTv.visibility = View.GONE
        }

        contentTv.text = contentStr

        // o() runs before the listener, and it still runs when no listener was given.
        confirmTv.setOnClickListener {
            o()
            confirmListener?.onConfirm()
        }

        cancelTv.setOnClickListener {
            o()
            cancelListener?.onCancel()
        }
    }

    override fun getInnerLayoutId(): Int = R.layout.G0

    /**
     * The setters only store values. The text reaches the views only when i() runs.
     */
    fun setContentStr(contentStr: CharSequence?) {
        this.contentStr = contentStr
    }

    fun setTitleStr(titleStr: CharSequence?) {
        this.titleStr = titleStr
    }

    companion object {
        fun showConfirm(
            context: Context,
            content: CharSequence?,
            cancel: a_2?,
            confirm: c_2?,
        ) {
            showDialog(context, null, content, cancel, confirm)
        }

        fun showDialog(
            context: Context,
            title: CharSequence?,
            content: CharSequence?,
            cancel: a_2?,
            confirm: c_2?,
        ) {
            // Text and listeners are assigned inside apply, before the popup is passed to r() and
            // K() is called.
            b_2.b_3(context).f0(true).Z(true)
                .r(ConfirmPop(context).apply {
                    setTitleStr(title)
                    setContentStr(content)
                    confirmListener = confirm
                    cancelListener = cancel
                }).K()
        }
    }
}
