package com.hy.common

import android.util.Log

/**
 * The app's log: one tag for every line, and a level below which nothing is written.
 */
object Logger {

    enum class Level { DEBUG, ERROR, NONE }

    private var tag = "Logger"
    private var level = Level.DEBUG

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setLevel(level: Level) {
        this.level = level
    }

    fun d(msg: String) {
        if (level <= Level.DEBUG) Log.d(tag, msg)
    }

    fun e(msg: String) {
        if (level <= Level.ERROR) Log.e(tag, msg)
    }

    fun printError(e: Throwable) {
        if (level <= Level.ERROR) Log.e(tag, e.message, e)
    }
}
