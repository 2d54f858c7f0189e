/*
 * Supplies the settings screen with the shared login and update LiveData, the app version name and
 * a feedback address. It delegates to the AuthState, UpdateManager and VersionHelper singletons.
 */
package com.hy.gb.happyplanet.settings

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hy.gb.happyplanet.api.model.AppUpdateInfo
import com.hy.gb.happyplanet.authentication.AuthState
import com.hy.gb.happyplanet.update.UpdateManager

import util.VersionHelper

@StabilityInferred(parameters = 0)
class SettingsViewModel : ViewModel() {

    /**
     * These are the managers' own LiveData instances, so values the managers post reach observers
     * here, and values set through these getters reach the managers' observers too.
     */
    private val loginState: MutableLiveData<Boolean> = AuthState.instance.getLiveData()
    private val updateInfo: MutableLiveData<AppUpdateInfo> = UpdateManager.instance.getUpdateLiveData()

    fun getLoginState(): MutableLiveData<Boolean> = loginState

    fun getUpdateInfo(): MutableLiveData<AppUpdateInfo> = updateInfo

    fun getVersionName(context: Context): String {
        return VersionHelper.instance.versionName(context)
    }

    fun getFeedbackEmail(): String {
        return "feedback@mail.example"
    }

    fun isLoggedIn(): Boolean {
        return AuthState.instance.isAuthenticated()
    }
}
