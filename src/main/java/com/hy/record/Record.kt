package com.hy.record

import android.content.Context
import appcontext.ContextHolder
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * One value kept under a key for as long as its scope lives. The value is stored as JSON, so a
 * record of any type Gson reads back (a class, or a Type from a type token) keeps its type across
 * restarts. get returns the default while nothing is stored; set(null) removes the value.
 */
class Record<T>(
    private val scope: RecordType,
    private val key: String,
    private val type: Type,
    private val default: T? = null,
) {

    constructor(scope: RecordType, key: String, cls: Class<T>, default: T? = null) :
            this(scope, key, cls as Type, default)

    private fun prefs() = ContextHolder.getContext()
        .getSharedPreferences("record_${scope.name.lowercase()}", Context.MODE_PRIVATE)

    fun get(): T? {
        val json = prefs().getString(key, null) ?: return default
        return gson.fromJson<T>(json, type)
    }

    fun set(value: T?) {
        if (value == null) {
            prefs().edit().remove(key).apply()
        } else {
            prefs().edit().putString(key, gson.toJson(value, type)).apply()
        }
    }

    fun save(value: T) = set(value)

    fun value(): T? = get()

    fun setValue(value: T) = set(value)

    private companion object {
        val gson = Gson()
    }
}
