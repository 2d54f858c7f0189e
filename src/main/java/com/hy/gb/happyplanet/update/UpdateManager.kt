package com.hy.gb.happyplanet.update

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.hy.gb.happyplanet.api.model.AppUpdateInfo

/**
 * Holds the app update found by the last check, for the settings screen to observe. resetUpdate
 * forgets it, so no update shows until a check posts a new one.
 */
class UpdateManager private constructor() {

    private val updateLiveData = MutableLiveData<AppUpdateInfo>()

    fun getUpdateLiveData(): MutableLiveData<AppUpdateInfo> = updateLiveData

    /**
     * postValue, because the log-off calls this off the main thread; observers see null afterwards.
     */
    fun resetUpdate(context: Context) {
        updateLiveData.postValue(null)
    }

    companion object {
        val instance = UpdateManager()
    }
}
