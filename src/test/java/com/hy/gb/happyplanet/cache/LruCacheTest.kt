/*
 * Exercises the recent-apps cache from GameCache. That cache is shared across tests, so it is
 * emptied after each test.
 */
package com.hy.gb.happyplanet.cache

import com.hy.gb.happyplanet.game.GameCache
import com.hy.gb.happyplanet.mine.model.AppInfoLite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LruCacheTest {

    @After
    fun clear() {
        GameCache.recentApps().clear()
    }

    /**
     * Each app gets package com.demo.g followed by its number, and a default name made from the
     * same number.
     */
    private fun app(n: Int, name: String = "游戏$n") = AppInfoLite("com.demo.g$n", null, null, name)

    @Test
    fun newestFirstAndTheTailTrimmed() {
        // Recent apps keep twenty: the oldest drops off; a known one moves to the front, replaced.
        val recent = GameCache.recentApps()
        (1..21).forEach { recent.add(app(it)) }
        // Twenty-one adds leave g21 first down to g2, and g1 is dropped.
        assertEquals((21 downTo 2).map { "com.demo.g$it" }, recent.getItems().map { it.pkgName })
        recent.add(app(5, "新名字"))
        // Re-adding g5 moves it ahead of g21 without growing the list past twenty.
        assertEquals(listOf("com.demo.g5", "com.demo.g21", "com.demo.g20"), recent.getItems().take(3).map { it.pkgName })
        assertEquals(20, recent.getItems().size)
        assertEquals("新名字", recent.getItems()[0].displayName)
    }
}
