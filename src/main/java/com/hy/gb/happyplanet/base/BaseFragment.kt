/*
 * Gives fragments a view binding: onCreateView calls the subclass's inflateBinding() and returns
 * its root, so binding must not be read before onCreateView runs.
 */
package com.hy.gb.happyplanet.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T: ViewBinding> : Fragment() {
    lateinit var binding: T

    abstract fun inflateBinding(): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding()
        return binding.root
    }
}
