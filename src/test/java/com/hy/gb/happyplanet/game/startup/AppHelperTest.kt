package com.hy.gb.happyplanet.game.startup

import android.app.Application
import android.os.Looper
import com.hy.gb.happyplanet.game.GameCache
import com.hy.gb.happyplanet.game.GameRepo
import com.hy.gb.happyplanet.game.model.AppInfo
import com.hy.gb.happyplanet.settle
import com.hy.gb.happyplanet.va.VaAppManager
import com.hy.gb.happyplanet.waitUntil
import com.lody.virtual.client.core.VirtualCore
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import launch.LaunchManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.DownloadHost
import stubs.server.GameServer
import stubs.server.StandInServers

private const val FRUIT = "com.example.game.fruitparty"
private const val BUBBLE = "com.example.game.bubblepop"

@RunWith(RobolectricTestRunner::class)
class AppHelperTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @After
    fun resetServers() {
        GameServer.reset()
        DownloadHost.failing.clear()
    }

    /** The game as the detail screen hands it on: from the game server's detail. */
    private fun game(pkg: String): AppInfo = runBlocking {
        // Needs the server to return a detail for the package; otherwise the !! throws.
        AppHelper.toAppInfo(GameRepo.getInstance().getGameDetail(app, pkg).getData()!!)
    }

    /**
     * The bytes the host serves for the package, used to check downloaded and decrypted files.
     */
    private fun served(pkg: String) = StandInServers.data("download/apk/$pkg.apk")!!

    /** Downloads through AppHelper; answers the progress heard and whether it succeeded. */
    private fun download(game: AppInfo): Pair<List<Int>, Boolean> {
        // A thread-safe list, so progress recorded by callbacks can be read safely while waitUntil
        // polls.
        val heard = CopyOnWriteArrayList<Int>()
        var finished: Boolean? = null
        AppHelper.downloadApp(app, game, object : AppHelper.DownloadListener {
            override fun onProgress(progress: Int) {
                heard += progress
            }

            override fun onFinished(success: Boolean) {
                finished = success
            }
        })
        // Polls until onFinished has been called with either result.
        waitUntil { finished != null }
        // The last state was posted before the listener heard the end.
        shadowOf(Looper.getMainLooper()).idle()
        return heard to finished!!
    }

    private fun install(pkg: String): AppInfo = game(pkg).also {
        assertTrue(download(it).second)
        assertTrue(AppHelper.installApp(app, it))
    }

    @Test
    fun downloadsAServedPackageWithProgress() {
        val game = game(FRUIT)
        val (progress, success) = download(game)
        // More than five progress updates that end at 100.
        assertTrue(success && progress.size > 5 && progress.last() == 100)
        // Progress never repeats or goes backwards.
        assertEquals(progress.sorted().distinct(), progress)
        // The final state holds the game, 100, true, a null message and false.
        assertEquals(AppHelper.AppDownloadInfo(game, 100, true, null, false), AppHelper.downloadState.value)
        assertArrayEquals(served(FRUIT), AppHelper.getApkFile(app, game).readBytes())

        // A package the host does not have: the failure is reported and no file is left.
        val missing = game("com.example.game.skyrunner")
        // The host fails every request for this package.
        DownloadHost.failing += "com.example.game.skyrunner"
        assertFalse(download(missing).second)
        // A failed download leaves the state's progress at 0.
        assertEquals(0, AppHelper.downloadState.value!!.progress)
        assertFalse(AppHelper.isApkDownloaded(app, missing))
    }

    @Test
    fun aGameStartedManyTimesAtOnceDownloadsOnce() {
        val game = game("com.example.game.starchess")
        val finished = CopyOnWriteArrayList<Boolean>()
        val listener = object : AppHelper.DownloadListener {
            override fun onProgress(progress: Int) {}
            override fun onFinished(success: Boolean) {
                finished += success
            }
        }
        // Several rounds of sixteen downloads started together: each round reaches the host once.
        repeat(8) {
            // Deleting the file makes each round download again instead of finding a finished APK.
            AppHelper.getApkFile(app, game).delete()
            finished.clear()
            val asked = DownloadHost.requests.size
            // Sixteen calls that share one listener.
            repeat(16) { AppHelper.downloadApp(app, game, listener) }
            waitUntil { finished.isNotEmpty() }
            // Gives late duplicate callbacks or requests time to show up before counting.
            settle(100)
            // A single onFinished for all sixteen calls.
            assertEquals(listOf(true), finished)
            // Only one request reached the host in each round.
            assertEquals(1, DownloadHost.requests.size - asked)
        }
    }

    @Test
    fun aGameWithoutADownloadLinkIsReported() {
        // With no URL and no listener, the only report is the download state.
        AppHelper.downloadApp(app, game(FRUIT).copy(apkUrl = null))
        // Waits until the state carries the invalid-link message.
        waitUntil { AppHelper.downloadState.value?.msg == "无效的下载链接" }
    }

    @Test
    fun decryptsAnXoredDownload() {
        val game = game(BUBBLE)
        // Points the download at the host's XOR-encoded copy of the package.
        game.apkUrl = game.apkUrl!!.replace("/apk/", "/apk/xor/")
        assertTrue(download(game).second)
        assertTrue(DownloadHost.requests.last().startsWith("/apk/xor/"))
        // The decoded file matches the plain served bytes exactly.
        assertArrayEquals(served(BUBBLE), AppHelper.getApkFile(app, game).readBytes())
    }

    @Test
    fun installsTheDownloadIntoTheEngineAndUninstalls() {
        val game = install("com.example.game.pixelfarm")
        val pkg = game.pkgName!!
        assertTrue(VaAppManager.isAppInstalled(pkg))
        assertEquals("像素农场", VaAppManager.getAppLabel(app, pkg))
        // Version code 21 comes from the installed package itself.
        assertEquals(21, VirtualCore.get().getInstalledAppInfo(pkg, 0)!!.getPackageInfo(0).versionCode)
        // The engine keeps its own copy: the download is removed.
        assertFalse(AppHelper.isApkDownloaded(app, game))

        assertTrue(VaAppManager.uninstallApp(pkg))
        assertFalse(VaAppManager.isAppInstalled(pkg))
        // Uninstalling a game that is not installed returns false.
        assertFalse(VaAppManager.uninstallApp(pkg))
    }

    @Test
    fun launchesAnInstalledGame() {
        val game = install(FRUIT)
        assertTrue(runBlocking { AppHelper.launchApp(app, game) })
        // LaunchManager records the launched package.
        assertEquals(FRUIT, LaunchManager.get().launches.last())
        // Launching puts the game first in the recent-apps cache.
        assertEquals("水果派对", GameCache.recentApps().getItems().first().displayName)
        // The launch action reaches the server asynchronously, so the test polls for it.
        waitUntil { GameServer.actions.any { it.pkgName == FRUIT && it.action == "game_launch" } }
    }

    @Test
    fun updateCheckFollowsTheCalibratedVersion() {
        // The server labels the package 13; the package it serves is 12.
        val game = game(FRUIT).apply { versionCode = 13 }
        // Not installed yet, so no update is reported.
        assertFalse(runBlocking { AppHelper.needUpdate(FRUIT, 13) })
        assertTrue(download(game).second)
        // After the download, the server holds the package's real version (12, "1.2.0") for the
        // label 13.
        waitUntil { GameServer.realVersions[FRUIT] == (12 to "1.2.0") }
        assertTrue(AppHelper.installApp(app, game))
        runBlocking {
            // The label 13 stands for the installed 12: no update; a newer label asks for one.
            assertFalse(AppHelper.needUpdate(FRUIT, 13))
            assertTrue(AppHelper.needUpdate(FRUIT, 14))
        }
        // A download that matches its label ends the record's say.
        assertTrue(download(game.apply { versionCode = 12 }).second)
        // Once the label matches the real version, 13 counts as newer than the installed 12.
        assertTrue(runBlocking { AppHelper.needUpdate(FRUIT, 13) })
    }

    @Test
    fun clearGamesRemovesEveryGameAndDownload() {
        install("com.example.game.starchess")
        install(BUBBLE)
        val left = game(FRUIT).also { download(it) }
        AppHelper.clearGames(app)
        // Every app is gone from the engine, along with the whole game folder.
        assertTrue(VirtualCore.get().getInstalledApps(0).isEmpty())
        assertFalse(File(app.filesDir, AppHelper.GAME_DIR).exists())
        // A game that was only downloaded loses its file too.
        assertFalse(AppHelper.isApkDownloaded(app, left))
    }

    @Test
    fun apkFileNames() {
        val dir = AppHelper.getGameDir(app)
        val game = AppInfo(pkgName = "com.a.game", versionName = "1.0.2", apkUrl = "https://h/apk/x.apk")
        // Dots in the package become underscores and the version is appended: com.a.game at 1.0.2
        // gives com_a_game_1.0.2.apk.
        assertEquals(File(dir, "com_a_game_1.0.2.apk"), AppHelper.getApkFile(app, game))
        // The extension follows the URL: .xapk stays .xapk.
        assertEquals(File(dir, "com_a_game_1.0.2.xapk"), AppHelper.getApkFile(app, game.copy(apkUrl = "https://h/x.xapk")))
        // Without a version the name comes from the URL.
        assertEquals(File(dir, "com.b.game.apk"), AppHelper.getApkFile(app, game.copy(versionName = null, apkUrl = "https://h/apk/com.b.game.apk?v=2")))
        // With an empty package name, the file takes its name from the URL even though a version
        // is set.
        assertEquals(File(dir, "pack.xapk"), AppHelper.getApkFile(app, game.copy(pkgName = "", apkUrl = "https://h/pack.xapk")))
    }
}
