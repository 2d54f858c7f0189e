/*
 * Shows a two-button confirm dialog through XPopup. showDialog() builds the popup, stores the
 * title, content and listeners in fields, then shows it; onCreate() later copies the text into the
 * views and wires the buttons. A null or empty title hides the title view, so showConfirm() gives
 * a dialog without a title.
 */
package com.hy.gb.happyplanet.common

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class ConfirmPop(context: Context) : BasePopupView(context) {

    private var titleStr: CharSequence? = null
    private var contentStr: CharSequence? = null
    private var confirmListener: OnConfirmListener? = null
    private var cancelListener: OnCancelListener? = null

    override fun onCreate() {
        super.onCreate()

        // These ids are looked up in the layout from getInnerLayoutId(), so all four must exist
        // there.
        val titleTv = findViewById<TextView>(R.id.z3)
        val contentTv = findViewById<TextView>(R.id.y3)
        val cancelTv = findViewById<TextView>(R.id.C2)
        val confirmTv = findViewById<TextView>(R.id.H2)

        titleTv.text = titleStr
        if (titleStr.isNullOrEmpty()) {
            titleTv.visibility = View.GONE
        }

        // Content is set even when null, which leaves the view empty.
        contentTv.text = contentStr

        // dismiss() runs before the listener, and it still runs when no listener was given.
        confirmTv.setOnClickListener {
            dismiss()
            confirmListener?.onConfirm()
        }

        cancelTv.setOnClickListener {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    /**
     * Inner layout inflated by XPopup; it must hold the title, content, cancel and confirm views.
     */
    override fun getInnerLayoutId(): Int = R.layout.G0

    /**
     * The setters only store values. The text reaches the views only when onCreate() runs.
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
            cancel: OnCancelListener?,
            confirm: OnConfirmListener?,
        ) {
            // Passing null as the title makes onCreate() hide the title view.
            showDialog(context, null, content, cancel, confirm)
        }

        fun showDialog(
            context: Context,
            title: CharSequence?,
            content: CharSequence?,
            cancel: OnCancelListener?,
            confirm: OnConfirmListener?,
        ) {
            // Text and listeners are assigned inside apply, before the popup is passed to asCustom() and
            // show() is called.
            XPopup.Builder(context).isDestroyOnDismiss(true).isViewMode(true)
                .asCustom(ConfirmPop(context).apply {
                    setTitleStr(title)
                    setContentStr(content)
                    confirmListener = confirm
                    cancelListener = cancel
                }).show()
        }
    }
}
