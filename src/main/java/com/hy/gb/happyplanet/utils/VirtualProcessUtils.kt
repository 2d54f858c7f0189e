package com.hy.gb.happyplanet.utils

import appcontext.ContextHolder

/**
 * Games run in the virtual-app engine's own processes, named "<package>:p<n>".
 */
object VirtualProcessUtils {

    fun isVirtualProcess(): Boolean {
        val context = ContextHolder.getContext()
        val name = ProcessUtils.processName(context) ?: return false
        return name.matches(Regex(Regex.escape(context.packageName) + ":p\\d+"))
    }
}
