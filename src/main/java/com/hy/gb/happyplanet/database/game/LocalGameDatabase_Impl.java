/*
 * Sets up and checks the on-device SQLite schema for the game data store through Room: eleven app
 * tables plus Room's own bookkeeping table, at schema version 7. createOpenHelper wraps a
 * RoomOpenHelper.Delegate whose methods Room calls to create, drop, check and open the database,
 * and hands that callback to the configured SQLite helper factory. The same eleven table names
 * appear in five lists that must stay in step: the CREATE statements, the DROP statements, the
 * checks in onValidateSchema, the invalidation tracker's table list and the DELETE statements in
 * clearAllTables. All data access goes through one LocalGameDao instance, which localGameDao
 * builds on first use and then shares with every caller.
 */
package com.hy.gb.happyplanet.database.game;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final concrete database behind LocalGameDatabase; every table change needs matching edits in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * or opening, validation or clearing will disagree with the real schema.
 */
@SuppressWarnings("unchecked")
public final class LocalGameDatabase_Impl extends LocalGameDatabase {
  /**
   * Holds the shared DAO once built; volatile so a thread that sees it non-null outside the lock
   * in localGameDao also sees a fully constructed object.
   */
  public volatile LocalGameDao _localGameDao;

  /**
   * Called by Room when the database is built; the returned helper opens the file lazily, so none
   * of the delegate methods below run until the first readable or writable database is requested.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to the delegate is the schema version stored in the SQLite file; raising it
    // without a matching migration sends Room down its migration or destructive-fallback path on
    // the next open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs only for a brand-new, empty database file, and also after dropAllTables when Room
      // falls back to rebuilding the schema; IF NOT EXISTS keeps a repeat call from failing on
      // tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGameCategory` (`cateName` TEXT NOT NULL, PRIMARY KEY(`cateName`))");
        // id is AUTOINCREMENT, so SQLite hands out ids that are never reused even after rows are
        // deleted; category is nullable text, while gameId, pkgName and the numeric fields must
        // always be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGameInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `gameId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `displayName` TEXT, `subhead` TEXT, `iconUrl` TEXT, `coverUrl` TEXT, `cateId` INTEGER NOT NULL, `notAscribeIsShow` INTEGER NOT NULL, `score` REAL NOT NULL, `gameLabel` INTEGER NOT NULL, `tagStr` TEXT)");
        // Keyed by pkgName rather than id, so at most one detail row exists per package name; id
        // here is an ordinary NOT NULL integer with no uniqueness, so two packages can share the
        // same id value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGameDetail` (`advStatus` INTEGER NOT NULL, `brand` TEXT, `commentCount` INTEGER NOT NULL, `coverUrl` TEXT, `createTime` TEXT, `desc` TEXT, `displayName` TEXT, `downCount` INTEGER NOT NULL, `gameName` TEXT, `iconUrl` TEXT, `id` INTEGER NOT NULL, `language` INTEGER NOT NULL, `notice` TEXT, `pkgName` TEXT NOT NULL, `packSize` INTEGER NOT NULL, `pubApkUrl` TEXT, `pubVersionCode` INTEGER NOT NULL, `pubVersionName` TEXT NOT NULL, `score` REAL NOT NULL, `screenPicsStr` TEXT, `showType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `subhead` TEXT, `tagStr` TEXT, `updateTime` TEXT, `videoUrl` TEXT, `zanCount` INTEGER NOT NULL, `fullScreenCd` INTEGER NOT NULL, `notAscribeIsShow` INTEGER NOT NULL, `isLike` INTEGER NOT NULL, `dowTipsMsg` TEXT, `isCollect` INTEGER NOT NULL, `installType` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalRankingType` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // Same column set as LocalGameInfo minus tagStr, with rankingType in place of category;
        // the AUTOINCREMENT id lets the same pkgName appear once per ranking list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalRankingGame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rankingType` TEXT, `gameId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `displayName` TEXT, `subhead` TEXT, `iconUrl` TEXT, `coverUrl` TEXT, `cateId` INTEGER NOT NULL, `notAscribeIsShow` INTEGER NOT NULL, `score` REAL NOT NULL, `gameLabel` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGameHotSearch` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGameWebSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dowURL` TEXT NOT NULL, `gameName` TEXT NOT NULL, `gameURL` TEXT NOT NULL, `size` TEXT NOT NULL, `source` TEXT NOT NULL, `searchWord` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGameInfoV2` (`gameIndex` INTEGER NOT NULL, `recordTimestamp` INTEGER NOT NULL, `category` TEXT, `bannerMargin` INTEGER NOT NULL, `bannerPlace` TEXT NOT NULL, `cateID` INTEGER NOT NULL, `coverURL` TEXT NOT NULL, `coverURLHw` TEXT NOT NULL, `displayName` TEXT NOT NULL, `fullScreenCD` INTEGER NOT NULL, `gameLabel` INTEGER NOT NULL, `gameName` TEXT NOT NULL, `gameNativeCode` INTEGER NOT NULL, `iconURL` TEXT NOT NULL, `iconURLHw` TEXT NOT NULL, `id` INTEGER NOT NULL, `installType` INTEGER NOT NULL, `isShowHome` INTEGER NOT NULL, `isShowHw` INTEGER NOT NULL, `isXapk` INTEGER NOT NULL, `notAscribeIsShow` INTEGER NOT NULL, `packName` TEXT NOT NULL, `score` REAL NOT NULL, `tagStr` TEXT, PRIMARY KEY(`gameIndex`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalRankGameV2` (`gameIndex` INTEGER NOT NULL, `recordTimestamp` INTEGER NOT NULL, `category` TEXT, `bannerMargin` INTEGER NOT NULL, `bannerPlace` TEXT NOT NULL, `cateID` INTEGER NOT NULL, `coverURL` TEXT NOT NULL, `coverURLHw` TEXT NOT NULL, `displayName` TEXT NOT NULL, `fullScreenCD` INTEGER NOT NULL, `gameLabel` INTEGER NOT NULL, `gameName` TEXT NOT NULL, `gameNativeCode` INTEGER NOT NULL, `iconURL` TEXT NOT NULL, `iconURLHw` TEXT NOT NULL, `id` INTEGER NOT NULL, `installType` INTEGER NOT NULL, `isShowHome` INTEGER NOT NULL, `isShowHw` INTEGER NOT NULL, `isXapk` INTEGER NOT NULL, `notAscribeIsShow` INTEGER NOT NULL, `packName` TEXT NOT NULL, `score` REAL NOT NULL, `tagStr` TEXT, PRIMARY KEY(`gameIndex`))");
        // Keyed by gameIndex, so the same pkgName can be stored under several indexes;
        // recordTimestamp travels with each row as a plain integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalFastGame` (`pkgName` TEXT NOT NULL, `gameIndex` INTEGER NOT NULL, `recordTimestamp` INTEGER NOT NULL, PRIMARY KEY(`gameIndex`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalRankCategory` (`category` TEXT NOT NULL, PRIMARY KEY(`category`))");
        // Room's bookkeeping table, holding one row with the identity hash of the schema the file
        // was created with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row; on every later open
        // RoomOpenHelper reads this value back and compares it to the identity hash passed to its
        // constructor, so a schema change without a version bump is caught there.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f760d26a5414d780af4ab5cbed363f95')");
      }

      // Used by Room's destructive fallback path; it removes every app table so that
      // createAllTables can rebuild them, and all data in them is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drop order does not matter here because none of the tables declare foreign keys, as the
        // empty foreign-key sets in onValidateSchema show.
        _db.execSQL("DROP TABLE IF EXISTS `LocalGameCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalGameInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalGameDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalRankingType`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalRankingGame`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalGameHotSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalGameWebSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalGameInfoV2`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalRankGameV2`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalFastGame`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalRankCategory`");
        // mCallbacks comes from the database builder and may be null when no callbacks were added;
        // each registered callback learns the data was wiped, in registration order, after the
        // drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Invoked by RoomOpenHelper after createAllTables on a fresh database, so callbacks see the
      // complete table set and can seed initial rows.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after the identity-hash check and any migration have
      // passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the RoomDatabase base class; later queries, transactions
        // and the invalidation tracker all use this field.
        mDatabase = _db;
        // Sets up change tracking on this connection before any user callback runs, so writes made
        // from an onOpen callback are already tracked for observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's full-text-search content-sync triggers so migration statements are not
      // blocked or disturbed by them; the invalidation tracker here declares no shadow tables, so
      // there are no such tables to rebuild triggers for afterwards.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because no trigger or view needs restoring once migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the live schema table by table against what the entities expect; Room calls this
      // after running migrations, and an invalid result makes it refuse the database with an
      // exception carrying the message built here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized to the column count of each table (1 here, 13, 33, 12 and so on below);
        // adding a column means adding both a put call and the matching column in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsLocalGameCategory = new HashMap<String, TableInfo.Column>(1);
        // Arguments are name, declared type, NOT NULL flag, position in the primary key (0 for
        // none, 1 for the first key column), default value and origin; cateName is NOT NULL and
        // the sole key column, matching PRIMARY KEY(`cateName`).
        _columnsLocalGameCategory.put("cateName", new TableInfo.Column("cateName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGameCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGameCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGameCategory = new TableInfo("LocalGameCategory", _columnsLocalGameCategory, _foreignKeysLocalGameCategory, _indicesLocalGameCategory);
        final TableInfo _existingLocalGameCategory = TableInfo.read(_db, "LocalGameCategory");
        // Compares expected and found structures; a missing table or any difference in a column's
        // type, nullability or key position makes them unequal.
        if (!_infoLocalGameCategory.equals(_existingLocalGameCategory)) {
          // Returns on the first mismatching table, so only one difference is reported per open
          // even when several tables disagree; the message prints both structures for comparison.
          return new RoomOpenHelper.ValidationResult(false, "LocalGameCategory(com.hy.gb.happyplanet.database.game.LocalGameCategory).\n"
                  + " Expected:\n" + _infoLocalGameCategory + "\n"
                  + " Found:\n" + _existingLocalGameCategory);
        }
        // id is the only column with key position 1, which matches INTEGER PRIMARY KEY
        // AUTOINCREMENT in createAllTables; the AUTOINCREMENT keyword itself is not part of this
        // check.
        final HashMap<String, TableInfo.Column> _columnsLocalGameInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalGameInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("gameId", new TableInfo.Column("gameId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("subhead", new TableInfo.Column("subhead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("cateId", new TableInfo.Column("cateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("notAscribeIsShow", new TableInfo.Column("notAscribeIsShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("gameLabel", new TableInfo.Column("gameLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfo.put("tagStr", new TableInfo.Column("tagStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGameInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGameInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGameInfo = new TableInfo("LocalGameInfo", _columnsLocalGameInfo, _foreignKeysLocalGameInfo, _indicesLocalGameInfo);
        final TableInfo _existingLocalGameInfo = TableInfo.read(_db, "LocalGameInfo");
        if (!_infoLocalGameInfo.equals(_existingLocalGameInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalGameInfo(com.hy.gb.happyplanet.database.game.LocalGameInfo).\n"
                  + " Expected:\n" + _infoLocalGameInfo + "\n"
                  + " Found:\n" + _existingLocalGameInfo);
        }
        // Example: pkgName is put with notNull true and key position 1, while id has position 0,
        // which together mirror PRIMARY KEY(`pkgName`) in the CREATE statement; swapping either
        // value would make every existing file fail validation.
        final HashMap<String, TableInfo.Column> _columnsLocalGameDetail = new HashMap<String, TableInfo.Column>(33);
        _columnsLocalGameDetail.put("advStatus", new TableInfo.Column("advStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("downCount", new TableInfo.Column("downCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("language", new TableInfo.Column("language", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("notice", new TableInfo.Column("notice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("packSize", new TableInfo.Column("packSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("pubApkUrl", new TableInfo.Column("pubApkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("pubVersionCode", new TableInfo.Column("pubVersionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("pubVersionName", new TableInfo.Column("pubVersionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("screenPicsStr", new TableInfo.Column("screenPicsStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("showType", new TableInfo.Column("showType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("subhead", new TableInfo.Column("subhead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("tagStr", new TableInfo.Column("tagStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("zanCount", new TableInfo.Column("zanCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("fullScreenCd", new TableInfo.Column("fullScreenCd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("notAscribeIsShow", new TableInfo.Column("notAscribeIsShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("dowTipsMsg", new TableInfo.Column("dowTipsMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("isCollect", new TableInfo.Column("isCollect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameDetail.put("installType", new TableInfo.Column("installType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGameDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGameDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGameDetail = new TableInfo("LocalGameDetail", _columnsLocalGameDetail, _foreignKeysLocalGameDetail, _indicesLocalGameDetail);
        final TableInfo _existingLocalGameDetail = TableInfo.read(_db, "LocalGameDetail");
        if (!_infoLocalGameDetail.equals(_existingLocalGameDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalGameDetail(com.hy.gb.happyplanet.database.game.LocalGameDetail).\n"
                  + " Expected:\n" + _infoLocalGameDetail + "\n"
                  + " Found:\n" + _existingLocalGameDetail);
        }
        // Single-column table whose name column is both NOT NULL and the whole primary key, so
        // each name is stored at most once; LocalGameHotSearch and LocalRankCategory below follow
        // the same pattern.
        final HashMap<String, TableInfo.Column> _columnsLocalRankingType = new HashMap<String, TableInfo.Column>(1);
        _columnsLocalRankingType.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalRankingType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalRankingType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalRankingType = new TableInfo("LocalRankingType", _columnsLocalRankingType, _foreignKeysLocalRankingType, _indicesLocalRankingType);
        final TableInfo _existingLocalRankingType = TableInfo.read(_db, "LocalRankingType");
        if (!_infoLocalRankingType.equals(_existingLocalRankingType)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalRankingType(com.hy.gb.happyplanet.database.game.LocalRankingType).\n"
                  + " Expected:\n" + _infoLocalRankingType + "\n"
                  + " Found:\n" + _existingLocalRankingType);
        }
        // Checks 12 columns, one fewer than LocalGameInfo because this table has no tagStr column.
        final HashMap<String, TableInfo.Column> _columnsLocalRankingGame = new HashMap<String, TableInfo.Column>(12);
        _columnsLocalRankingGame.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("rankingType", new TableInfo.Column("rankingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("gameId", new TableInfo.Column("gameId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("subhead", new TableInfo.Column("subhead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("cateId", new TableInfo.Column("cateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("notAscribeIsShow", new TableInfo.Column("notAscribeIsShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankingGame.put("gameLabel", new TableInfo.Column("gameLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalRankingGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalRankingGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalRankingGame = new TableInfo("LocalRankingGame", _columnsLocalRankingGame, _foreignKeysLocalRankingGame, _indicesLocalRankingGame);
        final TableInfo _existingLocalRankingGame = TableInfo.read(_db, "LocalRankingGame");
        if (!_infoLocalRankingGame.equals(_existingLocalRankingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalRankingGame(com.hy.gb.happyplanet.database.game.LocalRankingGame).\n"
                  + " Expected:\n" + _infoLocalRankingGame + "\n"
                  + " Found:\n" + _existingLocalRankingGame);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalGameHotSearch = new HashMap<String, TableInfo.Column>(1);
        _columnsLocalGameHotSearch.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGameHotSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGameHotSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGameHotSearch = new TableInfo("LocalGameHotSearch", _columnsLocalGameHotSearch, _foreignKeysLocalGameHotSearch, _indicesLocalGameHotSearch);
        final TableInfo _existingLocalGameHotSearch = TableInfo.read(_db, "LocalGameHotSearch");
        if (!_infoLocalGameHotSearch.equals(_existingLocalGameHotSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalGameHotSearch(com.hy.gb.happyplanet.database.game.LocalGameHotSearch).\n"
                  + " Expected:\n" + _infoLocalGameHotSearch + "\n"
                  + " Found:\n" + _existingLocalGameHotSearch);
        }
        // All seven columns are NOT NULL here, matching the CREATE statement; only id carries a
        // key position.
        final HashMap<String, TableInfo.Column> _columnsLocalGameWebSearch = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalGameWebSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameWebSearch.put("dowURL", new TableInfo.Column("dowURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameWebSearch.put("gameName", new TableInfo.Column("gameName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameWebSearch.put("gameURL", new TableInfo.Column("gameURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameWebSearch.put("size", new TableInfo.Column("size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameWebSearch.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameWebSearch.put("searchWord", new TableInfo.Column("searchWord", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGameWebSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGameWebSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGameWebSearch = new TableInfo("LocalGameWebSearch", _columnsLocalGameWebSearch, _foreignKeysLocalGameWebSearch, _indicesLocalGameWebSearch);
        final TableInfo _existingLocalGameWebSearch = TableInfo.read(_db, "LocalGameWebSearch");
        if (!_infoLocalGameWebSearch.equals(_existingLocalGameWebSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalGameWebSearch(com.hy.gb.happyplanet.database.game.LocalGameWebSearch).\n"
                  + " Expected:\n" + _infoLocalGameWebSearch + "\n"
                  + " Found:\n" + _existingLocalGameWebSearch);
        }
        // gameIndex is the key (position 1) and id has position 0, so a file whose key is on id
        // would fail this check even though both columns exist.
        final HashMap<String, TableInfo.Column> _columnsLocalGameInfoV2 = new HashMap<String, TableInfo.Column>(24);
        _columnsLocalGameInfoV2.put("gameIndex", new TableInfo.Column("gameIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("recordTimestamp", new TableInfo.Column("recordTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("bannerMargin", new TableInfo.Column("bannerMargin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("bannerPlace", new TableInfo.Column("bannerPlace", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("cateID", new TableInfo.Column("cateID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("coverURL", new TableInfo.Column("coverURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("coverURLHw", new TableInfo.Column("coverURLHw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("fullScreenCD", new TableInfo.Column("fullScreenCD", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("gameLabel", new TableInfo.Column("gameLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("gameName", new TableInfo.Column("gameName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("gameNativeCode", new TableInfo.Column("gameNativeCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("iconURL", new TableInfo.Column("iconURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("iconURLHw", new TableInfo.Column("iconURLHw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("installType", new TableInfo.Column("installType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("isShowHome", new TableInfo.Column("isShowHome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("isShowHw", new TableInfo.Column("isShowHw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("isXapk", new TableInfo.Column("isXapk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("notAscribeIsShow", new TableInfo.Column("notAscribeIsShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("packName", new TableInfo.Column("packName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGameInfoV2.put("tagStr", new TableInfo.Column("tagStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGameInfoV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGameInfoV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGameInfoV2 = new TableInfo("LocalGameInfoV2", _columnsLocalGameInfoV2, _foreignKeysLocalGameInfoV2, _indicesLocalGameInfoV2);
        final TableInfo _existingLocalGameInfoV2 = TableInfo.read(_db, "LocalGameInfoV2");
        if (!_infoLocalGameInfoV2.equals(_existingLocalGameInfoV2)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalGameInfoV2(com.hy.gb.happyplanet.database.game.LocalGameInfoV2).\n"
                  + " Expected:\n" + _infoLocalGameInfoV2 + "\n"
                  + " Found:\n" + _existingLocalGameInfoV2);
        }
        // Identical expectations to LocalGameInfoV2 under a different table name; a change to one
        // of the two layouts does not carry over to the other.
        final HashMap<String, TableInfo.Column> _columnsLocalRankGameV2 = new HashMap<String, TableInfo.Column>(24);
        _columnsLocalRankGameV2.put("gameIndex", new TableInfo.Column("gameIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("recordTimestamp", new TableInfo.Column("recordTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("bannerMargin", new TableInfo.Column("bannerMargin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("bannerPlace", new TableInfo.Column("bannerPlace", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("cateID", new TableInfo.Column("cateID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("coverURL", new TableInfo.Column("coverURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("coverURLHw", new TableInfo.Column("coverURLHw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("fullScreenCD", new TableInfo.Column("fullScreenCD", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("gameLabel", new TableInfo.Column("gameLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("gameName", new TableInfo.Column("gameName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("gameNativeCode", new TableInfo.Column("gameNativeCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("iconURL", new TableInfo.Column("iconURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("iconURLHw", new TableInfo.Column("iconURLHw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("installType", new TableInfo.Column("installType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("isShowHome", new TableInfo.Column("isShowHome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("isShowHw", new TableInfo.Column("isShowHw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("isXapk", new TableInfo.Column("isXapk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("notAscribeIsShow", new TableInfo.Column("notAscribeIsShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("packName", new TableInfo.Column("packName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRankGameV2.put("tagStr", new TableInfo.Column("tagStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalRankGameV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalRankGameV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalRankGameV2 = new TableInfo("LocalRankGameV2", _columnsLocalRankGameV2, _foreignKeysLocalRankGameV2, _indicesLocalRankGameV2);
        final TableInfo _existingLocalRankGameV2 = TableInfo.read(_db, "LocalRankGameV2");
        if (!_infoLocalRankGameV2.equals(_existingLocalRankGameV2)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalRankGameV2(com.hy.gb.happyplanet.database.game.LocalRankGameV2).\n"
                  + " Expected:\n" + _infoLocalRankGameV2 + "\n"
                  + " Found:\n" + _existingLocalRankGameV2);
        }
        // Column order in the map does not matter for the check; gameIndex is listed second yet is
        // the key because its position is 1.
        final HashMap<String, TableInfo.Column> _columnsLocalFastGame = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalFastGame.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFastGame.put("gameIndex", new TableInfo.Column("gameIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFastGame.put("recordTimestamp", new TableInfo.Column("recordTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalFastGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalFastGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalFastGame = new TableInfo("LocalFastGame", _columnsLocalFastGame, _foreignKeysLocalFastGame, _indicesLocalFastGame);
        final TableInfo _existingLocalFastGame = TableInfo.read(_db, "LocalFastGame");
        if (!_infoLocalFastGame.equals(_existingLocalFastGame)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalFastGame(com.hy.gb.happyplanet.database.game.LocalFastGame).\n"
                  + " Expected:\n" + _infoLocalFastGame + "\n"
                  + " Found:\n" + _existingLocalFastGame);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalRankCategory = new HashMap<String, TableInfo.Column>(1);
        _columnsLocalRankCategory.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalRankCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalRankCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalRankCategory = new TableInfo("LocalRankCategory", _columnsLocalRankCategory, _foreignKeysLocalRankCategory, _indicesLocalRankCategory);
        final TableInfo _existingLocalRankCategory = TableInfo.read(_db, "LocalRankCategory");
        if (!_infoLocalRankCategory.equals(_existingLocalRankCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalRankCategory(com.hy.gb.happyplanet.database.game.LocalRankCategory).\n"
                  + " Expected:\n" + _infoLocalRankCategory + "\n"
                  + " Found:\n" + _existingLocalRankCategory);
        }
        // Reached only when all eleven tables matched their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f760d26a5414d780af4ab5cbed363f95", "332fc5f63585eb66aa0e5e85e573cfe4");
    // The file name and context come from the builder's configuration and are passed through
    // unchanged, together with the RoomOpenHelper callback that drives creation, migration and
    // opening.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder decides which SQLite implementation backs the database;
    // this method only returns the helper and does not open the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes notify observers; a table missing from this list would still
   * work for queries, but observers of it would never be told of changes.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no database
    // views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalGameCategory","LocalGameInfo","LocalGameDetail","LocalRankingType","LocalRankingGame","LocalGameHotSearch","LocalGameWebSearch","LocalGameInfoV2","LocalRankGameV2","LocalFastGame","LocalRankCategory");
  }

  /**
   * Empties every app table but keeps the schema and the room_master_table row, so the database
   * stays valid and opens without migration afterwards.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run in one transaction, so a failure partway through rolls back and leaves
      // every table unchanged rather than half-cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocalGameCategory`");
      _db.execSQL("DELETE FROM `LocalGameInfo`");
      _db.execSQL("DELETE FROM `LocalGameDetail`");
      _db.execSQL("DELETE FROM `LocalRankingType`");
      _db.execSQL("DELETE FROM `LocalRankingGame`");
      _db.execSQL("DELETE FROM `LocalGameHotSearch`");
      _db.execSQL("DELETE FROM `LocalGameWebSearch`");
      _db.execSQL("DELETE FROM `LocalGameInfoV2`");
      _db.execSQL("DELETE FROM `LocalRankGameV2`");
      _db.execSQL("DELETE FROM `LocalFastGame`");
      _db.execSQL("DELETE FROM `LocalRankCategory`");
      // Marks the transaction for commit; if any DELETE throws, this line is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction and then runs the checkpoint and VACUUM even when a
      // DELETE failed.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions are written into the main
      // database file before VACUUM; the returned cursor is closed at once because only the side
      // effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open; a caller that invoked clearAllTables inside its own transaction gets the
      // deletes but no file compaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Tells Room which type converters each DAO depends on; LocalGameDao needs none, so its list is
   * empty and no converter instances are required at build time.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalGameDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are needed, so the set is empty and the builder has nothing to check
   * against.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so moving between schema versions relies on migrations registered on
   * the builder or on Room's destructive fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Returns one shared DAO for this database using double-checked locking: the first caller builds
   * it, and later callers get the same instance without taking the lock.
   */
  @Override
  public LocalGameDao localGameDao() {
    // Fast path without locking; safe to read here because the field is volatile.
    if (_localGameDao != null) {
      return _localGameDao;
    } else {
      // Locks on this database so two threads arriving together cannot each build a DAO.
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO between the
        // first check and acquiring the lock.
        if(_localGameDao == null) {
          _localGameDao = new LocalGameDaoImpl(this);
        }
        // Returns the instance under the lock, whichever thread built it.
        return _localGameDao;
      }
    }
  }
}
