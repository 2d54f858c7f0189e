package com.hy.gb.happyplanet.policy

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.XPopup

/**
 * Tips popup with a cancel action and a confirm action. Each click calls dismiss() before the matching
 * listener.
 */
class TipsPop(context: Context) : BasePopupView(context) {

    lateinit var tvContent: TextView
    lateinit var btnAgree: Button

    private lateinit var tvTitle: TextView
    private lateinit var tvExit: TextView

    /**
     * title and content are copied into the views only in onCreate(), so set them before the popup is
     * shown. Later changes do not reach the screen.
     */
    var title: String? = null
    var content: CharSequence? = null

    private var cancelListener: OnCancelListener? = null
    private var confirmListener: OnConfirmListener? = null

    private fun onCancelClick(view: View) {
        dismiss()
        cancelListener?.onCancel()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        confirmListener?.onConfirm()
    }

    fun setListeners(cancelListener: OnCancelListener?, confirmListener: OnConfirmListener?) {
        this.cancelListener = cancelListener
        this.confirmListener = confirmListener
    }

    companion object Launcher {

        fun show(
            activity: Activity,
            title: String?,
            content: CharSequence?,
            cancelListener: OnCancelListener? = null,
            confirmListener: OnConfirmListener? = null
        ) {
            val tipsPop = TipsPop(activity).apply {
                this.title = title
                this.content = content
                setListeners(cancelListener, confirmListener)
            }
            // Back press and outside touches are disabled, so the popup can only be closed through
            // its two buttons.
            XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(tipsPop)
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The lateinit views are assigned here. Reading tvContent or btnAgree before onCreate() runs
        // throws UninitializedPropertyAccessException.
        tvTitle = findViewById(R.id.z3) // 页面标题
        tvExit = findViewById(R.id.O2) // 暂不使用按钮
        tvContent = findViewById(R.id.I2) // 提示内容
        btnAgree = findViewById(R.id.t) // 同意按钮

        tvTitle.text = title
        // Without LinkMovementMethod, ClickableSpans in content are drawn but do not respond to
        // taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = content

        tvExit.setOnClickListener(this::onCancelClick)
        btnAgree.setOnClickListener(this::onConfirmClick)
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.U0
    }

}
