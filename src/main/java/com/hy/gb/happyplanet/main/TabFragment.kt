package com.hy.gb.happyplanet.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hy.gb.happyplanet.base.BaseFragment

/**
 * 主页的一个标签页。A page is resumed only while its tab is shown, so the first resume after its
 * view is created is the moment it first becomes visible.
 */
abstract class TabFragment<VB : ViewBinding> : BaseFragment<VB>() {

    private var visibleOnce = false

    abstract fun createBinding(): VB

    override fun inflateBinding(): VB = createBinding()

    /**
     * Throws until the view is created.
     */
    fun requireBinding(): VB = binding

    /**
     * Runs once per view: a recreated view makes the page first visible again.
     */
    open fun onFirstVisible() {
    }

    /**
     * The host activity passes key presses to the current tab first; true means handled.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        visibleOnce = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!visibleOnce) {
            visibleOnce = true
            onFirstVisible()
        }
    }
}
