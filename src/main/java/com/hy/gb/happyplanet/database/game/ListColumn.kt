package com.hy.gb.happyplanet.database.game

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/*
 * List fields of the models (tags, screenshots) are kept in one TEXT column each (the *Str
 * columns), as a JSON array; a null list stays NULL.
 */

private val gson = Gson()

private val stringListType = object : TypeToken<List<String>>() {}.type

internal fun List<String>?.toColumn(): String? = this?.let { gson.toJson(it, stringListType) }

internal fun String?.toStringList(): List<String>? = this?.let { gson.fromJson<List<String>>(it, stringListType) }
