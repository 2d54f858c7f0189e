package com.hy.gb.happyplanet.database.game

import android.content.Context
import androidx.room.Room
import appcontext.ContextHolder
import com.hy.gb.happyplanet.api.model.FastGame
import com.hy.gb.happyplanet.api.model.GameDetail
import com.hy.gb.happyplanet.api.model.GameInfoV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * The app's one local game database and the reads and writes the app makes of it. Room builds it
 * over the shipped LocalGameDatabase_Impl. Every call switches to the IO dispatcher, since Room
 * refuses queries on the main thread.
 */
class LocalGameManager private constructor(context: Context) {

    private val database: LocalGameDatabase =
        Room.databaseBuilder(context, LocalGameDatabase::class.java, DATABASE_NAME).build()

    /** For the caches in GameStore, which keep their own tables of this database. */
    internal val dao: LocalGameDao
        get() = database.localGameDao()

    /** Runs the block in one transaction, so a cache is replaced whole or not at all. */
    internal fun <R> runInTransaction(block: () -> R): R = database.runInTransaction(Callable { block() })

    suspend fun getDetail(pkgName: String): GameDetail? = withContext(Dispatchers.IO) {
        dao.getDetail(pkgName)?.toGameDetail()
    }

    /** Stores the detail over any earlier one of the same package. */
    suspend fun updateDetail(detail: GameDetail) = withContext(Dispatchers.IO) {
        dao.insertDetail(LocalGameDetail.from(detail))
    }

    /**
     * The fast games at places offset..offset+limit-1 saved less than maxAgeMs ago (0: none is
     * young enough). Places missing or too old are left out, so the list may be short or empty.
     */
    suspend fun queryFastGames(offset: Int, limit: Int, maxAgeMs: Long): List<FastGame> =
        withContext(Dispatchers.IO) {
            dao.getFastGames(offset, offset + limit, System.currentTimeMillis() - maxAgeMs)
                .map { it.toFastGame() }
        }

    /** Saves a page of fast games at the places from start on, over what was there. */
    suspend fun saveFastGames(start: Int, games: List<FastGame>) = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        dao.insertFastGames(games.mapIndexed { i, game -> LocalFastGame(game.pkgName, start + i, now) })
    }

    /** Like [queryFastGames], for a category's games. */
    suspend fun queryGames(category: String, offset: Int, limit: Int, maxAgeMs: Long): List<GameInfoV2> =
        withContext(Dispatchers.IO) {
            dao.getGames(category, offset, offset + limit, System.currentTimeMillis() - maxAgeMs)
                .map { it.toGameInfoV2() }
        }

    /** Saves a page of a category's games at the places from start on, over what was there. */
    suspend fun saveGames(category: String, start: Int, games: List<GameInfoV2>) = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        dao.insertGames(games.mapIndexed { i, game -> LocalGameInfoV2.from(start + i, now, category, game) })
    }

    /** Empties every table (log-off). */
    suspend fun clearAll() = withContext(Dispatchers.IO) {
        database.clearAllTables()
    }

    companion object {

        private const val DATABASE_NAME = "local-game"

        private val lazyInstance = lazy { LocalGameManager(ContextHolder.getContext()) }

        fun getInstance(): LocalGameManager = lazyInstance.value

        /** The same manager as [getInstance], for callers that read it as a property. */
        val instance: LocalGameManager
            @JvmName("instance") get() = lazyInstance.value
    }
}
