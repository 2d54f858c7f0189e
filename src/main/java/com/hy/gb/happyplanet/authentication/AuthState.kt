/*
 * Holds the authentication flag in companion state shared by every instance: an in-memory copy, a
 * persisted Record and a lazily built LiveData, which setAuthenticated updates together.
 */
package com.hy.gb.happyplanet.authentication

import androidx.lifecycle.MutableLiveData

import com.hy.record.Record
import com.hy.record.RecordType

class AuthState {

    companion object {
        val instance = AuthState()
        /**
         * Lazy so that authRecord, declared below, is initialised before its first read.
         */
        private val lazyLiveData = lazy { MutableLiveData(getAuthRecord().get() ?: false) }
        private val authRecord = Record(RecordType.APK, "is_authenticated", Boolean::class.java, false)
        private var authenticated = authRecord.get() ?: false
        private fun getAuthRecord() = authRecord
    }

    fun getLiveData() = lazyLiveData.value

    fun isAuthenticated() = authenticated

    fun setAuthenticated(authenticated: Boolean) {
        AuthState.authenticated = authenticated
        getAuthRecord().set(authenticated)
        getLiveData().postValue(authenticated)
    }
}
