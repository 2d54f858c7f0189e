package com.hy.gb.happyplanet.game.detail

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.DownloadHost
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class GameVideoHelperTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun url(pkg: String) = "https://download.happyplanet.example/video/$pkg.mp4"

    /**
     * The host's request log builds up across tests, so fetches are compared against a baseline
     * taken first.
     */
    private fun fetches(pkg: String) = DownloadHost.requests.count { it == "/video/$pkg.mp4" }

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @After
    fun resetHost() {
        DownloadHost.failing.clear()
    }

    @Test
    fun aVideoIsCachedOncePerUrl() = runBlocking {
        val pkg = "com.example.game.skyrunner"
        val before = fetches(pkg)
        GameVideoHelper.cacheVideo(app, pkg, url(pkg))
        // The same URL a second time sends no new request.
        GameVideoHelper.cacheVideo(app, pkg, url(pkg))
        assertEquals(before + 1, fetches(pkg))
        assertArrayEquals(StandInServers.data("download/video/$pkg.mp4"), GameVideoHelper.getCacheFile(app, pkg).readBytes())
        // The download state is posted to the main looper, so it is run before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameVideoDownloadInfo(pkg, true, true, 100), GameVideoHelper.downloadState.value)

        // Another url replaces the file; a failed one leaves nothing cached and is tried again.
        val other = "com.example.game.racingstar"
        GameVideoHelper.cacheVideo(app, pkg, url(other))
        assertArrayEquals(StandInServers.data("download/video/$other.mp4"), GameVideoHelper.getCacheFile(app, pkg).readBytes())
        // The cache is keyed by URL as well as package, so the replaced URL no longer counts as
        // cached.
        assertFalse(GameVideoHelper.isCached(pkg, url(pkg)))
        // The host fails requests by package name.
        DownloadHost.failing += pkg
        GameVideoHelper.cacheVideo(app, pkg, url(pkg))
        GameVideoHelper.cacheVideo(app, pkg, url(pkg))
        // The original fetch plus two failed tries: a failed download is never treated as cached.
        // The other URL's path is not counted here.
        assertEquals(before + 3, fetches(pkg))
        // The failure also removed the file the other URL had left.
        assertFalse(GameVideoHelper.getCacheFile(app, pkg).exists())
    }
}
