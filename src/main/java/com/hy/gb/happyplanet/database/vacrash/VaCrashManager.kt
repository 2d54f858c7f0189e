/*
 * Keeps crash records for packages in a local Room database and sends them later as one error
 * report per package. recordCrash saves one record on a background coroutine. postCrash reads all
 * records for a game's package, submits them with the chosen error type, and deletes those same
 * records only if the submit succeeds. Build instances through create so the database exists
 * before either call.
 */
package com.hy.gb.happyplanet.database.vacrash

import android.content.Context
import androidx.room.Room
import appcontext.ContextHolder
import appversion.AppVersionInfo
import com.hy.common.Logger
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.api.model.Crash
import com.hy.gb.happyplanet.api.model.ErrorInfo
import com.hy.gb.happyplanet.api.model.GameDetail
import com.hy.gb.happyplanet.game.detail.SubmitErrorPopup.ErrorType
import com.hy.gb.happyplanet.utils.AppInfo2
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VaCrashManager {
    /**
     * Set only by initDatabase; an instance made with the bare constructor throws on first
     * database access.
     */
    private lateinit var db: VaCrashDatabase

    companion object {
        fun create(context: Context) = VaCrashManager().apply {
            this.initDatabase(context)
        }
    }

    private fun initDatabase(context: Context) {
        db = Room.databaseBuilder(context, VaCrashDatabase::class.java, "va-crash").build()
    }

    suspend fun postCrash(context: Context, gameDetail: GameDetail, errorType: ErrorType) {
        db.crashDao().getByPkgName(gameDetail.pkgName).let { crashRecords ->
            val list = mutableListOf<Crash>()
            for (info in crashRecords) {
                Crash(
                    info.crashMsg,
                    info.crashLog,
                    info.appVersion,
                    info.apkVersion,
                    info.deviceId
                ).also { list.add(it) }
            }
            // The error type is sent one-based, so ordinal 0 becomes 1.
            ErrorInfo(
                errorType.ordinal + 1,
                gameDetail.pkgName,
                AppVersionInfo.getAppVersion(context),
                gameDetail.pubVersionName,
                AppInfo2.getDeviceId(),
                list
            ).also { info ->
                if (GameApi.submitError(info)) {
                    // Deletes only the records read at the start, so records inserted during
                    // submission stay for the next report.
                    db.crashDao().delete(*crashRecords.toTypedArray())
                } else {
                    Logger.d("上报错误信息出错.")
                }
            }

        }
    }


    @OptIn(DelicateCoroutinesApi::class)
    fun recordCrash(pkgName: String, version: String, msg: String, log: String) {
        // The insert runs on the IO dispatcher, so this returns before the record is saved.
        GlobalScope.launch(Dispatchers.IO) {
            val context = ContextHolder.getContext()
            val appVersion = AppVersionInfo.getAppVersion(context)
            CrashInfo(
                0, pkgName, appVersion, version, msg, log, System.currentTimeMillis(), AppInfo2.getDeviceId()
            ).also {
                db.crashDao().insert(it)
            }
        }
    }
}
