package com.hy.gb.happyplanet.base

import com.lxj.xpopup.XPopup
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ViewConstructor")
abstract class QuickPop private constructor(context: Context, private val clickers: Map<Int, ViewClicker>): BasePopupView(context) {

    data class ViewClicker(
        val clickListener: View.OnClickListener?,
        val autoDismiss: Boolean,
    )

    fun setViewClickListener(@IdRes id: Int, listener: View.OnClickListener?, autoDismiss: Boolean = true) {
        /**
         * Ids not found in the layout are skipped. With autoDismiss, dismiss() runs before the listener.
         */
        findViewById<View?>(id)?.apply {
            setOnClickListener {
                if (autoDismiss) {
                    dismiss()
                }
                listener?.onClick(this)
            }
        }
    }

    class Builder(private val context: Context, @LayoutRes private val layoutId: Int) {
        private val popupBuilder: XPopup.Builder = XPopup.Builder(context)
        private val clickers: HashMap<Int, ViewClicker> = HashMap()

        fun setOutsideTouchDismiss(dismiss: Boolean): Builder {
            popupBuilder.dismissOnTouchOutside(dismiss)
            return this
        }

        fun setBackPressDismiss(dismiss: Boolean): Builder {
            popupBuilder.dismissOnBackPressed(dismiss)
            return this
        }

        fun addClicker(@IdRes viewId: Int, clicker: View.OnClickListener?, autoDismiss: Boolean): Builder {
            // A later call with the same viewId replaces the earlier clicker.
            clickers[viewId] = ViewClicker(clicker, autoDismiss)
            return this
        }

        fun build(): QuickPop {
            // The builder's map is passed by reference, so clickers added after build() still
            // apply when onCreate() runs.
            val quickPop = object : QuickPop(context, clickers) {
                override fun getInnerLayoutId() = layoutId
            }
            popupBuilder.isDestroyOnDismiss(true).isViewMode(true).asCustom(quickPop).show()
            return quickPop
        }
    }



    override fun onCreate() {
        super.onCreate()

        // Runs after super.onCreate(). HashMap order is not insertion order, so attach order can vary.
        clickers.forEach { (id, clicker) ->
            setViewClickListener(id, clicker.clickListener, clicker.autoDismiss)
        }
    }
}
