package com.hy.gb.happyplanet.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    abstract fun inflateBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before a subclass's onCreate goes on past its super call, so it can read binding
        // from there on.
        binding = inflateBinding()
        setContentView(binding.root)
    }
}
