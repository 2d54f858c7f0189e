/*
 * A popup collects a name and an ID number, checks them through GameApi and, on success, marks the
 * user as authenticated. show builds the popup, stores the optional callbacks and displays it.
 * beforeShow wires up both input rows, the close icon and the confirm button. Confirm runs the
 * request in the view's lifecycle scope and switches to the main thread only for the success path.
 */
package com.hy.gb.happyplanet.authentication

import com.lxj.xpopup.XPopup

import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.utils.LoadingUtils
import com.hy.gb.happyplanet.utils.ToastUtils
import com.lxj.xpopup.core.BasePopupView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthenticationPop(context: Context) : BasePopupView(context) {
    companion object {
        fun show(context: Context, cancelListener: OnCancelListener? = null, confirmListener: OnConfirmListener? = null) {
            val pop = AuthenticationPop(context)
            pop.cancelCallback = cancelListener
            pop.confirmCallback = confirmListener
            // Outside taps don't dismiss the popup, but the back key does; it is destroyed on
            // dismiss, so each show call builds a fresh one.
            XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(true)
                    .asCustom(pop)
                    .show()
        }
    }

    /**
     * Called after a successful check, once the popup is dismissed and the flag is saved.
     */
    private var confirmCallback: OnConfirmListener? = null
    /**
     * Only onCancelClick calls this, just before dismissing.
     */
    private var cancelCallback: OnCancelListener? = null

    // The delete icon clears the field and is only visible while the field has text
    private fun bindClearButton(et: AppCompatEditText, delView: View) {
        delView.setOnClickListener {
            clearText(et, it)
        }

        et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, including setText(null) from the delete icon, which hides
                // the icon again.
                delView.visibility = if (s.length > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.Q0
    }

    override fun beforeShow() {
        super.beforeShow()

        findViewById<ImageView>(R.id.L0).setOnClickListener(this::onCancelClick)
        // Both rows share the same child ids, so each field and delete icon is looked up inside
        // its row container first.
        val etName = findViewById<View>(R.id.o1).findViewById<AppCompatEditText>(R.id.i0).apply {
            hint = resources.getString(R.string.K)
        }
        findViewById<View>(R.id.o1).findViewById<ImageView>(R.id.N0).apply {
            bindClearButton(etName, this)
        }
        val etId = findViewById<View>(R.id.n1).findViewById<AppCompatEditText>(R.id.i0).apply {
            hint = resources.getString(R.string.J)
        }
        findViewById<View>(R.id.n1).findViewById<ImageView>(R.id.N0).apply {
            bindClearButton(etId, this)
        }
        findViewById<Button>(R.id.v).setOnClickListener {
            onConfirmClick(etName, etId, this, it)
        }
    }

    private fun onConfirmClick(etName: AppCompatEditText, etId: AppCompatEditText, pop: AuthenticationPop, view: View) {
        val nameText = etName.text.toString()
        val idText = etId.text.toString()
        // Both fields must be non-empty; there is no other format check before the request.
        if (nameText.isEmpty() || idText.isEmpty()) {
            ToastUtils.show(context, "姓名或身份证不能为空")
            return
        }
        // Runs on Dispatchers.Default; if the popup has no lifecycle owner, nothing is launched
        // and no feedback is shown.
        ViewTreeLifecycleOwner.get(pop)?.lifecycleScope?.launch(Dispatchers.Default) {
            LoadingUtils.show(context as Activity)
            val response = GameApi.authenticate(nameText, etId.text.toString())
            LoadingUtils.hide()
            val data = response.data
            // A null data and a false status both count as failure.
            if (data?.status == true) {
                // UI work and the callback run on the main thread in this order: dismiss, persist
                // the flag, toast, then the callback.
                withContext(Dispatchers.Main) {
                    pop.dismiss()
                    AuthState.instance.setAuthenticated(true)
                    ToastUtils.show(context, "已认证")
                    confirmCallback?.onConfirm()
                }
            } else {
                ToastUtils.show(context, "校验不通过")
            }
        }
    }

    private fun onCancelClick(view: View) {
        cancelCallback?.onCancel()
        dismiss()
    }

    private fun clearText(et: AppCompatEditText, iv: View) {
        et.setText(null)
    }


}
