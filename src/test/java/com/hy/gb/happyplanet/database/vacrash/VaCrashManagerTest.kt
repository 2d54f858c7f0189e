/*
 * Checks VaCrashManager's crash pipeline. recordCrash stores rows in the va-crash Room database.
 * postCrash sends one package's rows in a single error report and deletes them only after the
 * server accepts it. The test reads the rows through a second Room instance opened by the same
 * name. It uses GameServer.failing to make the error endpoint fail, and resets GameServer after
 * each test.
 */
package com.hy.gb.happyplanet.database.vacrash

import androidx.room.Room
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.game.detail.SubmitErrorPopup.ErrorType
import com.hy.gb.happyplanet.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.GameServer
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class VaCrashManagerTest {

    private val pkg = "com.example.game.fruitparty"
    private val other = "com.example.game.skyrunner"

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @After
    fun resetServer() {
        GameServer.reset()
    }

    @Test
    fun recordedCrashesArePostedWithTheReportAndDeletedOnlyWhenTheServerTookThem() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val manager = VaCrashManager.create(context)
        manager.recordCrash(pkg, "1.2.0", "NullPointerException", "at Game.start")
        manager.recordCrash(pkg, "1.2.0", "OutOfMemoryError", "at Game.draw")
        manager.recordCrash(other, "3.0.1", "IllegalStateException", "at Game.run")
        // The records as the database holds them.
        val dao = Room.databaseBuilder(context, VaCrashDatabase::class.java, "va-crash").build().crashDao()
        fun stored(p: String) = runBlocking { dao.getByPkgName(p) }
        // The rows are written asynchronously, so the test waits until both packages have their
        // counts.
        waitUntil { stored(pkg).size == 2 && stored(other).size == 1 }

        val detail = GameApi.getGameDetail(pkg).data!!
        GameServer.failing += "/game/error"
        manager.postCrash(context, detail, ErrorType.CRASH)
        // The request failed, so both rows must still be stored.
        assertEquals(2, stored(pkg).size)

        GameServer.failing.clear()
        manager.postCrash(context, detail, ErrorType.CRASH)
        val report = GameServer.errorReports.single()
        assertEquals(4, report.get("type").asInt)
        assertEquals(pkg, report.get("pkg_name").asString)
        assertEquals("1.0", report.get("app_version").asString)
        assertEquals(detail.pubVersionName, report.get("apk_version").asString)
        val crashes = report.getAsJsonArray("crashes").map { it.asJsonObject }
        assertEquals(setOf("NullPointerException", "OutOfMemoryError"), crashes.map { it.get("crash_msg").asString }.toSet())
        // Each crash carries the version it was recorded with, while the report's own apk_version
        // comes from the detail.
        assertEquals(setOf("1.2.0"), crashes.map { it.get("apk_version").asString }.toSet())
        assertEquals(0, stored(pkg).size)
        // Only the reported package's rows are deleted.
        assertEquals(1, stored(other).size)
    }
}
