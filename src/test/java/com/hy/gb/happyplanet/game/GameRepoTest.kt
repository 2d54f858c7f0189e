package com.hy.gb.happyplanet.game

import android.content.Context
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.api.model.PaihangInfo
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.gb.happyplanet.mine.model.AppInfoLite
import com.hy.gb.happyplanet.va.VaAppManager
import com.hy.record.Record
import com.hy.record.RecordType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.GameServer
import stubs.server.StandInServers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GameRepoTest {

    /**
     * One shared repo instance serves every test, which is why the database must start empty each
     * time.
     */
    private val repo = GameRepo.getInstance()
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The database outlives a test (its manager is built once), so each test starts it empty. */
    @Before
    fun startServersAndClearTheDatabase() = runBlocking {
        StandInServers.start()
        LocalGameManager.getInstance().clearAll()
    }

    @After
    fun resetServer() {
        // Clears the failing paths and server-side changes such as likes, so the next test sees a
        // working server in its first state.
        GameServer.reset()
    }

    /** Makes the named cache too old, as if it had been saved long ago. */
    private fun age(cache: String) =
        Record(RecordType.APK, "CacheCategory_${cache}_birth_ts", Long::class.java).set(0L)

    @Test
    fun detailComesFromTheServerThenFromTheCache() = runBlocking {
        // The first call has no cache, so it asks the server and stores the answer.
        val detail = repo.getGameDetail(context, FRUIT).data!!
        assertEquals("水果派对", detail.displayName)
        assertFalse(detail.isLike)
        // The server's detail changes; the cached one is served until it expires.
        GameApi.postAction(FRUIT, "like" to 1)
        // The server now reports the like, so the next assertion proves the repo did not ask it.
        assertTrue(GameApi.getGameDetail(FRUIT).data!!.isLike)
        // Equal to the first answer: the unexpired cached detail is still served.
        assertEquals(detail, repo.getGameDetail(context, FRUIT).data)
    }

    @Test
    fun anInstalledGamesDetailIsAskedFromTheServerFirst() = runBlocking {
        // Fills the cache with the detail from before the like.
        repo.getGameDetail(context, FRUIT)
        GameApi.postAction(FRUIT, "like" to 1)
        val apk = File(context.cacheDir, "fruit.apk").apply { writeBytes(StandInServers.data("download/apk/$FRUIT.apk")!!) }
        assertTrue(VaAppManager.installApp(AppInfoLite(FRUIT, null, apk.path, null), false))
        try {
            // Once the game is installed, the server is asked even though a cached detail exists,
            // so the like shows up.
            assertTrue(repo.getGameDetail(context, FRUIT).data!!.isLike)
            // The server failing, the answer it gave last is read from the cache.
            GameServer.failing += "/game/detail"
            // This only passes if the server answer on the line above was saved back into the
            // cache.
            assertTrue(repo.getGameDetail(context, FRUIT).data!!.isLike)
        } finally {
            // Uninstalling in finally keeps the game from staying installed in the shared engine
            // if an assertion fails.
            VaAppManager.uninstallApp(FRUIT)
        }
    }

    @Test
    fun aFailingServerFallsBackToTheExpiredCache() = runBlocking {
        val categories = repo.getGameCategories(context).data!!
        assertEquals(listOf("休闲益智", "动作冒险", "棋牌桌游", "模拟经营"), categories.map { it.cateName })
        // The cache is now expired, so a working server would normally be asked.
        age("game_category")
        GameServer.failing += "/game/categories"
        val fallback = repo.getGameCategories(context)
        // Even an expired cache counts as a success when the network fails.
        assertTrue(fallback.success)
        assertEquals(categories, fallback.data)
    }

    @Test
    fun pickTakesTheCacheFirstThenTheNetworkAndCarriesTheNetworksError() = runBlocking {
        GameServer.failing += "/game/hot"
        // With no cache and a failing endpoint, nothing can be served.
        val none = repo.getHotSearches(context)
        assertFalse(none.success)
        assertNull(none.data)
        // The 500 error code is the network's error, carried through the failed result.
        assertEquals(500, none.errCode)
        GameServer.failing.clear()

        // The first successful call fetches from the network and caches the list.
        assertEquals("消除", repo.getHotSearches(context).data!!.first().name)
        GameApi.searchWebGames("赛车") // the server's hot list now starts with it
        // Still the cached list, although the server's list has changed.
        assertEquals("消除", repo.getHotSearches(context).data!!.first().name)
        age("game_hot_search")
        // After aging, the network is asked and its new first entry is returned.
        assertEquals("赛车", repo.getHotSearches(context).data!!.first().name)
        // The network's answer was saved and is the cache again.
        GameApi.searchWebGames("农场")
        GameApi.searchWebGames("农场")
        assertEquals("赛车", repo.getHotSearches(context).data!!.first().name)
    }

    @Test
    fun rankingsComeBackFromTheCacheAsTheServerSentThem() = runBlocking {
        val ranks = repo.getRankList(context).data!!
        val rankCategories = repo.getRankCategories(context).data!!
        assertEquals(listOf("热门榜", "好评榜", "新游榜"), ranks.map { it.name })
        assertEquals(ranks.map { it.name }, rankCategories.map { it.category })
        // The second ranking holds six games, so the cache has to keep every entry in its list.
        assertEquals(6, ranks[1].gameList!!.size)
        // With both ranking endpoints failing, the next answers can only come from the cache.
        GameServer.failing += listOf("/game/rank", "/game/rank/categories")
        // The cached rankings keep no tags (their table has no column for them).
        val order = { list: List<PaihangInfo> -> list.map { it.name to it.gameList!!.map { game -> game.pkgName } } }
        assertEquals(order(ranks), order(repo.getRankList(context).data!!))
        // Rank categories come back from the cache equal in full, not just in order.
        assertEquals(rankCategories, repo.getRankCategories(context).data)
    }

    @Test
    fun fastGames() = runBlocking {
        // Fast games keep the order the server sends.
        assertEquals(listOf(FRUIT, SKY, BUBBLE), repo.getFastGames(context).data!!.map { it.pkgName })
    }

    @Test
    fun webSearchFindsByNameOrTagAndKeepsEachWord() = runBlocking {
        val hits = repo.searchWebGames(context, "跑酷").data!!
        // The keyword matches one game by its name.
        assertEquals(listOf("天空跑酷"), hits.map { it.gameName })
        // The game URL is built from the package name.
        assertEquals("https://api.happyplanet.example/game/page?pkg=$SKY", hits[0].gameURL)
        // This keyword matches two games through their tags, in server order.
        assertEquals(listOf("水果派对", "泡泡龙大作战"), repo.searchWebGames(context, "消除").data!!.map { it.gameName })
        assertEquals(hits, repo.searchWebGames(context, "跑酷").data)
        // The server saw the first keyword only once, so the repeat search was answered from a
        // per-word cache.
        assertEquals(1, GameServer.searches["跑酷"])
    }

    @Test
    fun recommendationsComeFromTheCachedCategoriesOnly() = runBlocking {
        // Before any categories are cached, recommendations are an empty list, not a network
        // result.
        assertEquals(emptyList<Any>(), repo.requestRecommendGames(context, 3).data)
        val all = repo.getGameCategories(context).data!!.flatMap { it.gameList!! }.map { it.pkgName }
        val three = repo.requestRecommendGames(context, 3).data!!.map { it.pkgName }
        // Three distinct packages, all taken from the cached categories.
        assertEquals(3, three.toSet().size)
        assertTrue(all.containsAll(three))
        // Asking for more than there are returns every cached package.
        assertEquals(all.toSet(), repo.requestRecommendGames(context, 10).data!!.map { it.pkgName }.toSet())
    }

    @Test
    fun cacheStrategyLimitsUsesAndAgeByName() = runBlocking {
        var stored: String? = null
        // Each instance keeps its data in the shared local variable, so instances with the same
        // name see the same value.
        fun cache(name: String, maxCount: Int, ttlMillis: Long) = object : CacheStrategy<String>(name, maxCount, ttlMillis) {
            override suspend fun load() = stored

            override suspend fun save(data: String) {
                stored = data
            }
        }
        // Allows two uses; a time limit of 0 does not expire the value in this test.
        val counted = cache("counted", 2, 0)
        counted.set("a")
        assertEquals("a", counted.get())
        assertEquals("a", counted.get())
        // The count is kept under the name, so another instance of it is spent too.
        assertNull(cache("counted", 2, 0).get())
        // get(true) ignores both limits and still returns the stored value.
        assertEquals("a", counted.get(true))
        counted.set("b")
        // A new set starts the use count over.
        assertEquals("b", counted.get())

        // A count of 0 sets no use limit here; only the 60-second age applies.
        val aged = cache("aged", 0, 60_000)
        aged.set("c")
        assertEquals("c", aged.get())
        age("aged")
        // Aged past 60 s, a plain get returns null.
        assertNull(aged.get())
        assertEquals("c", aged.get(true))
    }

    companion object {
        const val FRUIT = "com.example.game.fruitparty"
        const val SKY = "com.example.game.skyrunner"
        const val BUBBLE = "com.example.game.bubblepop"
    }
}
