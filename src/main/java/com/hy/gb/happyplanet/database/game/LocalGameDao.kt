/*
 * Holds the queries for each cached list: categories and their games, rankings, hot searches, web
 * search hits, rank categories, fast games and paged category games, plus single game details.
 * Each list has a read, a batch insert that replaces any row whose key clashes, and a delete. Most
 * deletes clear the whole table; web searches are deleted per search word. The two windowed reads
 * filter by position and save time, so rows that are out of range or too old are simply not
 * returned.
 */
package com.hy.gb.happyplanet.database.game

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Reads and writes of the local game tables. Room's processor does not run over this database (its
 * Impl is shipped), so [LocalGameDaoImpl] is written by hand after these queries. Calls block:
 * callers run them off the main thread. Lists come back in the order they were saved (rowid or
 * the growing id / index).
 */
@Dao
interface LocalGameDao {

    /**
     * Null when the package has no cached detail.
     */
    @Query("SELECT * FROM LocalGameDetail WHERE pkgName = :pkgName")
    fun getDetail(pkgName: String): LocalGameDetail?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDetail(detail: LocalGameDetail)

    /**
     * A row replaced by a later insert gets a new rowid, so a replaced category moves to the end
     * of this order.
     */
    @Query("SELECT * FROM LocalGameCategory ORDER BY rowid")
    fun getCategories(): List<LocalGameCategory>

    /**
     * No category filter: every cached category's games come back in one list, ordered by id
     * alone.
     */
    @Query("SELECT * FROM LocalGameInfo ORDER BY id")
    fun getCategoryGames(): List<LocalGameInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<LocalGameCategory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategoryGames(games: List<LocalGameInfo>)

    /**
     * Clears only the categories; their games stay until deleteCategoryGames runs, so a full reset
     * needs both calls.
     */
    @Query("DELETE FROM LocalGameCategory")
    fun deleteCategories()

    @Query("DELETE FROM LocalGameInfo")
    fun deleteCategoryGames()

    @Query("SELECT * FROM LocalRankingType ORDER BY rowid")
    fun getRankingTypes(): List<LocalRankingType>

    @Query("SELECT * FROM LocalRankingGame ORDER BY id")
    fun getRankingGames(): List<LocalRankingGame>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRankingTypes(types: List<LocalRankingType>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRankingGames(games: List<LocalRankingGame>)

    @Query("DELETE FROM LocalRankingType")
    fun deleteRankingTypes()

    @Query("DELETE FROM LocalRankingGame")
    fun deleteRankingGames()

    @Query("SELECT * FROM LocalGameHotSearch ORDER BY rowid")
    fun getHotSearches(): List<LocalGameHotSearch>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHotSearches(searches: List<LocalGameHotSearch>)

    @Query("DELETE FROM LocalGameHotSearch")
    fun deleteHotSearches()

    /**
     * Hits are kept per search word; this read, its insert and its delete never touch another
     * word's rows.
     */
    @Query("SELECT * FROM LocalGameWebSearch WHERE searchWord = :searchWord ORDER BY id")
    fun getWebSearches(searchWord: String): List<LocalGameWebSearch>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWebSearches(searches: List<LocalGameWebSearch>)

    @Query("DELETE FROM LocalGameWebSearch WHERE searchWord = :searchWord")
    fun deleteWebSearches(searchWord: String)

    @Query("SELECT * FROM LocalRankCategory ORDER BY rowid")
    fun getRankCategories(): List<LocalRankCategory>

    /**
     * gameIndex alone orders the rows; no category is filtered or grouped here.
     */
    @Query("SELECT * FROM LocalRankGameV2 ORDER BY gameIndex")
    fun getRankGames(): List<LocalRankGameV2>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRankCategories(categories: List<LocalRankCategory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRankGames(games: List<LocalRankGameV2>)

    @Query("DELETE FROM LocalRankCategory")
    fun deleteRankCategories()

    @Query("DELETE FROM LocalRankGameV2")
    fun deleteRankGames()

    /** The fast games at places from..to-1 that were saved after [savedAfter] (ms). */
    @Query(
        "SELECT * FROM LocalFastGame WHERE gameIndex >= :from AND gameIndex < :to"
                + " AND recordTimestamp > :savedAfter ORDER BY gameIndex"
    )
    /**
     * Example: from 20 and to 40 ask for places 20 to 39; a row saved at or before savedAfter, or
     * a gap in the places, makes the list shorter than to - from.
     */
    fun getFastGames(from: Int, to: Int, savedAfter: Long): List<LocalFastGame>

    @Query("SELECT * FROM LocalFastGame ORDER BY gameIndex")
    fun getAllFastGames(): List<LocalFastGame>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFastGames(games: List<LocalFastGame>)

    /**
     * Clears every place: a REPLACE insert of a shorter list would leave the old rows beyond its
     * end.
     */
    @Query("DELETE FROM LocalFastGame")
    fun deleteFastGames()

    /** A category's games at places from..to-1 that were saved after [savedAfter] (ms). */
    @Query(
        "SELECT * FROM LocalGameInfoV2 WHERE category = :category AND gameIndex >= :from"
                + " AND gameIndex < :to AND recordTimestamp > :savedAfter ORDER BY gameIndex"
    )
    /**
     * The same window as getFastGames within one category; with from 0, to 10 and savedAfter set
     * to now minus an age limit, only rows newer than that limit come back.
     */
    fun getGames(category: String, from: Int, to: Int, savedAfter: Long): List<LocalGameInfoV2>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGames(games: List<LocalGameInfoV2>)
}
