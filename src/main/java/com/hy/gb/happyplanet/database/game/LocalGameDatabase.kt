/*
 * Room database holding eleven game-related entity tables, all reached through the single DAO from
 * localGameDao(). Schema version 7; with exportSchema false, Room writes no schema file.
 */
package com.hy.gb.happyplanet.database.game

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        LocalGameCategory::class,
        LocalGameInfo::class,
        LocalGameDetail::class,
        LocalRankingType::class,
        LocalRankingGame::class,
        LocalGameHotSearch::class,
        LocalGameWebSearch::class,
        LocalGameInfoV2::class,
        LocalRankGameV2::class,
        LocalFastGame::class,
        LocalRankCategory::class
    ], version = 7, exportSchema = false
)
abstract class LocalGameDatabase : RoomDatabase() {
    abstract fun localGameDao(): LocalGameDao
}
