/*
 * Each factory call builds a new CacheStrategy object around one name and its limits. Loads go
 * through read, which runs the DAO query on the IO dispatcher and returns null for an empty
 * result. Saves go through write, which runs the deletes and inserts of one save as a single
 * transaction, so the tables hold the newest list and never a mix of old and new rows. Detail is
 * the exception: it calls the manager directly. The store itself is one lazily made instance
 * reached through inst().
 */
package com.hy.gb.happyplanet.game

import com.hy.gb.happyplanet.api.model.FastGame
import com.hy.gb.happyplanet.api.model.GameCategory
import com.hy.gb.happyplanet.api.model.GameDetail
import com.hy.gb.happyplanet.api.model.GameHotSearch
import com.hy.gb.happyplanet.api.model.GameWebSearch
import com.hy.gb.happyplanet.api.model.PaihangInfo
import com.hy.gb.happyplanet.api.model.RankCategory
import com.hy.gb.happyplanet.database.game.LocalFastGame
import com.hy.gb.happyplanet.database.game.LocalGameCategory
import com.hy.gb.happyplanet.database.game.LocalGameDao
import com.hy.gb.happyplanet.database.game.LocalGameHotSearch
import com.hy.gb.happyplanet.database.game.LocalGameInfo
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.gb.happyplanet.database.game.LocalGameWebSearch
import com.hy.gb.happyplanet.database.game.LocalRankCategory
import com.hy.gb.happyplanet.database.game.LocalRankGameV2
import com.hy.gb.happyplanet.database.game.LocalRankingGame
import com.hy.gb.happyplanet.database.game.LocalRankingType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caches of GameRepo: one [CacheStrategy] per cached call, each keeping its data in its own
 * tables of the local game database and its limits (reads since saved, age) in records under its
 * name. A cache whose tables hold no rows has nothing (null), so an empty answer is never served
 * from the cache.
 */
class GameStore private constructor() {

    /**
     * Looked up through getInstance at every use rather than kept in a field.
     */
    private val manager: LocalGameManager
        get() = LocalGameManager.getInstance()

    /** A game's detail; read often while its page is open, so it allows more reads. */
    fun gameDetailCache(pkg: String): CacheStrategy<GameDetail> =
        object : CacheStrategy<GameDetail>("game_detail_$pkg", 10, 12 * HOUR) {
            // Detail bypasses read and write, so it gets no IO switch here and no empty-to-null
            // step; a miss is whatever null getDetail returns.
            override suspend fun load(): GameDetail? = manager.getDetail(pkg)

            // 12 * HOUR is 43,200,000 ms of allowed age.
            override suspend fun save(data: GameDetail) = manager.updateDetail(data)
        }

    fun categoryCache(): CacheStrategy<List<GameCategory>> =
        object : CacheStrategy<List<GameCategory>>("game_category", 5, 6 * HOUR) {
            override suspend fun load(): List<GameCategory>? = read {
                // The result follows the order of getCategories. A category with no games gets an
                // empty list. Games whose category has no row are dropped. With categories [A, B]
                // and games g1(A), g2(A), the result is A:[g1, g2], B:[]. The result is null only
                // when there are no category rows.
                val games = getCategoryGames().groupBy { it.category }
                getCategories().map { category ->
                    GameCategory(category.cateName, games[category.cateName].orEmpty().map { it.toGameInfo() })
                }
            }

            override suspend fun save(data: List<GameCategory>) = write {
                // Old games and categories are both cleared first. A category whose gameList is
                // null still gets its row but adds no games.
                deleteCategoryGames()
                deleteCategories()
                insertCategories(data.map { LocalGameCategory(it.cateName) })
                insertCategoryGames(data.flatMap { category ->
                    category.gameList.orEmpty().map { LocalGameInfo.from(category.cateName, it) }
                })
            }
        }

    fun rankListCache(): CacheStrategy<List<PaihangInfo>> =
        object : CacheStrategy<List<PaihangInfo>>("game_rank_list", 5, 6 * HOUR) {
            override suspend fun load(): List<PaihangInfo>? = read {
                // The same grouping as the category cache, keyed by ranking type name. Types
                // without games come back with empty lists.
                val games = getRankingGames().groupBy { it.rankingType }
                getRankingTypes().map { type ->
                    PaihangInfo(type.name, games[type.name].orEmpty().map { it.toGameInfo() })
                }
            }

            override suspend fun save(data: List<PaihangInfo>) = write {
                deleteRankingGames()
                deleteRankingTypes()
                insertRankingTypes(data.map { LocalRankingType(it.name) })
                insertRankingGames(data.flatMap { rank ->
                    rank.gameList.orEmpty().map { LocalRankingGame.from(rank.name, it) }
                })
            }
        }

    fun rankCategoryCache(): CacheStrategy<List<RankCategory>> =
        object : CacheStrategy<List<RankCategory>>("game_rank_category", 5, 6 * HOUR) {
            override suspend fun load(): List<RankCategory>? = read {
                val games = getRankGames().groupBy { it.category }
                getRankCategories().map { rank ->
                    RankCategory(rank.category, games[rank.category].orEmpty().map { it.toGameInfoV2() })
                }
            }

            // The games of all categories are numbered in one run, since the index is the key.
            override suspend fun save(data: List<RankCategory>) = write {
                deleteRankGames()
                deleteRankCategories()
                insertRankCategories(data.map { LocalRankCategory(it.category) })
                // One timestamp is shared by every row of this save.
                val now = System.currentTimeMillis()
                // Numbering runs across categories: A with two games gets 0 and 1, and B's single
                // game gets 2.
                insertRankGames(data.flatMap { rank -> rank.games.orEmpty().map { rank.category to it } }
                    .mapIndexed { i, (category, game) -> LocalRankGameV2.from(i, now, category, game) })
            }
        }

    fun hotSearchCache(): CacheStrategy<List<GameHotSearch>> =
        object : CacheStrategy<List<GameHotSearch>>("game_hot_search", 10, 24 * HOUR) {
            override suspend fun load(): List<GameHotSearch>? = read {
                // Only the name of each hot search is stored and restored.
                getHotSearches().map { GameHotSearch(it.name) }
            }

            override suspend fun save(data: List<GameHotSearch>) = write {
                deleteHotSearches()
                insertHotSearches(data.map { LocalGameHotSearch(it.name) })
            }
        }

    /** The whole fast-game list, in the table FastGameLoader pages through. */
    fun fastGameCache(): CacheStrategy<List<FastGame>> =
        object : CacheStrategy<List<FastGame>>("game_fast_game", 5, 6 * HOUR) {
            override suspend fun load(): List<FastGame>? = read {
                getAllFastGames().map { it.toFastGame() }
            }

            override suspend fun save(data: List<FastGame>) = write {
                deleteFastGames()
                // All rows of one save get one timestamp.
                val now = System.currentTimeMillis()
                // The index i keeps the server's order, for example 0, 1 and 2 for a list of
                // three.
                insertFastGames(data.mapIndexed { i, game -> LocalFastGame(game.pkgName, i, now) })
            }
        }

    /** The hits for one search word; each word has its own rows and limits. */
    fun webSearchCache(key: String): CacheStrategy<List<GameWebSearch>> =
        object : CacheStrategy<List<GameWebSearch>>("game_web_search_$key", 3, 24 * HOUR) {
            override suspend fun load(): List<GameWebSearch>? = read {
                getWebSearches(key).map { it.toGameWebSearch() }
            }

            override suspend fun save(data: List<GameWebSearch>) = write {
                // Only this word's rows are deleted, so the cached hits of other words stay.
                deleteWebSearches(key)
                insertWebSearches(data.map { LocalGameWebSearch.from(key, it) })
            }
        }

    private suspend fun <T> read(block: LocalGameDao.() -> List<T>): List<T>? = withContext(Dispatchers.IO) {
        // takeIf turns an empty list into null, which makes an empty result a cache miss.
        manager.dao.block().takeIf { it.isNotEmpty() }
    }

    private suspend fun write(block: LocalGameDao.() -> Unit) = withContext(Dispatchers.IO) {
        // The whole block commits together inside the manager's transaction.
        manager.runInTransaction { manager.dao.block() }
    }

    companion object {

        /**
         * One hour is 3,600,000 ms, so 6 * HOUR is 21,600,000.
         */
        private const val HOUR = 60 * 60 * 1000L

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still create one
         * store.
         */
        private val lazyInstance = lazy { GameStore() }

        fun inst(): GameStore = lazyInstance.value
    }
}
