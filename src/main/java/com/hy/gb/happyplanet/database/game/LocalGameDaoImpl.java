/*
 * Stores and reads the cached game lists, details and search results of the local game database
 * through Room's statement and cursor helpers. The constructor builds one insertion adapter per
 * table: an Insertion subclass that pairs a fixed INSERT OR REPLACE statement with a bind method
 * copying entity getters into its numbered parameters. Reads go through query, which binds the
 * arguments, walks the cursor and passes each row to a RowReader built from the text, textOrNull,
 * integer, integer64 and real column helpers. Inserts go through insert and deletes through
 * execute, and all of them share the one RoomDatabase held in __db.
 */
package com.hy.gb.happyplanet.database.game;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The LocalGameDao that LocalGameDatabase_Impl constructs, written by hand in the shape of Room's
 * generated code (Room's processor does not run over this database). Every value goes into the SQL
 * as a bound parameter; inserts and deletes run in a transaction each, reads on the calling thread.
 */
public final class LocalGameDaoImpl implements LocalGameDao {

  /**
   * Column list and placeholders shared by the LocalRankGameV2 and LocalGameInfoV2 inserts. It has
   * 24 names matched by 24 question marks, so both bind methods must fill positions 1 to 24 in
   * exactly this order. A column added here changes both statements and both bind methods. The
   * string starts with its opening parenthesis, so it is appended straight after the table name
   * and a space.
   */
  private static final String V2_COLUMNS = "(`gameIndex`,`recordTimestamp`,`category`,`bannerMargin`,"
      + "`bannerPlace`,`cateID`,`coverURL`,`coverURLHw`,`displayName`,`fullScreenCD`,`gameLabel`,"
      + "`gameName`,`gameNativeCode`,`iconURL`,`iconURLHw`,`id`,`installType`,`isShowHome`,`isShowHw`,"
      + "`isXapk`,`notAscribeIsShow`,`packName`,`score`,`tagStr`) "
      + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  /**
   * The database that every statement is compiled against and every transaction is opened on; the
   * adapters hold it as well.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter holds one INSERT statement; inserting a list binds and runs that compiled
   * statement once per entity within the call.
   */
  private final EntityInsertionAdapter<LocalGameDetail> __insertionAdapterOfLocalGameDetail;

  private final EntityInsertionAdapter<LocalGameCategory> __insertionAdapterOfLocalGameCategory;

  private final EntityInsertionAdapter<LocalGameInfo> __insertionAdapterOfLocalGameInfo;

  private final EntityInsertionAdapter<LocalRankingType> __insertionAdapterOfLocalRankingType;

  private final EntityInsertionAdapter<LocalRankingGame> __insertionAdapterOfLocalRankingGame;

  private final EntityInsertionAdapter<LocalGameHotSearch> __insertionAdapterOfLocalGameHotSearch;

  private final EntityInsertionAdapter<LocalGameWebSearch> __insertionAdapterOfLocalGameWebSearch;

  private final EntityInsertionAdapter<LocalRankCategory> __insertionAdapterOfLocalRankCategory;

  private final EntityInsertionAdapter<LocalRankGameV2> __insertionAdapterOfLocalRankGameV2;

  private final EntityInsertionAdapter<LocalFastGame> __insertionAdapterOfLocalFastGame;

  private final EntityInsertionAdapter<LocalGameInfoV2> __insertionAdapterOfLocalGameInfoV2;

  public LocalGameDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The statement has 33 columns and 33 placeholders. pkgName is the entity's primary key, so OR
    // REPLACE makes a second detail for the same package delete the first row and take its place;
    // insertDetail relies on this to overwrite.
    this.__insertionAdapterOfLocalGameDetail = new Insertion<LocalGameDetail>(__db,
        "INSERT OR REPLACE INTO `LocalGameDetail` (`advStatus`,`brand`,`commentCount`,`coverUrl`,"
            + "`createTime`,`desc`,`displayName`,`downCount`,`gameName`,`iconUrl`,`id`,`language`,"
            + "`notice`,`pkgName`,`packSize`,`pubApkUrl`,`pubVersionCode`,`pubVersionName`,`score`,"
            + "`screenPicsStr`,`showType`,`sort`,`subhead`,`tagStr`,`updateTime`,`videoUrl`,`zanCount`,"
            + "`fullScreenCd`,`notAscribeIsShow`,`isLike`,`dowTipsMsg`,`isCollect`,`installType`) "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalGameDetail e) {
        // Parameter n binds the n-th column of the list above, so reordering either side puts
        // values in the wrong columns. Nullable text goes through bindText, which turns null into
        // SQL NULL, while pkgName and pubVersionName, non-null in the entity, use bindString
        // directly.
        s.bindLong(1, e.getAdvStatus());
        bindText(s, 2, e.getBrand());
        s.bindLong(3, e.getCommentCount());
        bindText(s, 4, e.getCoverUrl());
        bindText(s, 5, e.getCreateTime());
        bindText(s, 6, e.getDesc());
        bindText(s, 7, e.getDisplayName());
        s.bindLong(8, e.getDownCount());
        bindText(s, 9, e.getGameName());
        bindText(s, 10, e.getIconUrl());
        s.bindLong(11, e.getId());
        s.bindLong(12, e.getLanguage());
        bindText(s, 13, e.getNotice());
        s.bindString(14, e.getPkgName());
        s.bindLong(15, e.getPackSize());
        bindText(s, 16, e.getPubApkUrl());
        s.bindLong(17, e.getPubVersionCode());
        s.bindString(18, e.getPubVersionName());
        s.bindDouble(19, e.getScore());
        bindText(s, 20, e.getScreenPicsStr());
        s.bindLong(21, e.getShowType());
        s.bindLong(22, e.getSort());
        bindText(s, 23, e.getSubhead());
        bindText(s, 24, e.getTagStr());
        bindText(s, 25, e.getUpdateTime());
        bindText(s, 26, e.getVideoUrl());
        s.bindLong(27, e.getZanCount());
        s.bindLong(28, e.getFullScreenCd());
        s.bindLong(29, e.getNotAscribeIsShow());
        // Booleans are stored as 1 or 0, here and at position 32, and readLocalGameDetail turns
        // them back with != 0.
        s.bindLong(30, e.isLike() ? 1 : 0);
        bindText(s, 31, e.getDowTipsMsg());
        s.bindLong(32, e.isCollect() ? 1 : 0);
        s.bindLong(33, e.getInstallType());
      }
    };
    // This table has one text column, and getCategories reads the rows back by rowid, that is, in
    // the order they were inserted.
    this.__insertionAdapterOfLocalGameCategory = new Insertion<LocalGameCategory>(__db,
        "INSERT OR REPLACE INTO `LocalGameCategory` (`cateName`) VALUES (?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalGameCategory e) {
        s.bindString(1, e.getCateName());
      }
    };
    // nullif(?, 0) turns a bound id of 0 into NULL, and a NULL for the integer primary key makes
    // SQLite pick a fresh, increasing id. Rows built by LocalGameInfo.from carry id 0, so a list
    // of three games gets three ascending ids in list order, which is the order getCategoryGames
    // reads by. A nonzero id is kept and replaces the row that already holds it.
    this.__insertionAdapterOfLocalGameInfo = new Insertion<LocalGameInfo>(__db,
        "INSERT OR REPLACE INTO `LocalGameInfo` (`id`,`category`,`gameId`,`pkgName`,`displayName`,"
            + "`subhead`,`iconUrl`,`coverUrl`,`cateId`,`notAscribeIsShow`,`score`,`gameLabel`,`tagStr`) "
            + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalGameInfo e) {
        s.bindLong(1, e.getId());
        bindText(s, 2, e.getCategory());
        s.bindLong(3, e.getGameId());
        s.bindString(4, e.getPkgName());
        bindText(s, 5, e.getDisplayName());
        bindText(s, 6, e.getSubhead());
        bindText(s, 7, e.getIconUrl());
        bindText(s, 8, e.getCoverUrl());
        s.bindLong(9, e.getCateId());
        s.bindLong(10, e.getNotAscribeIsShow());
        s.bindDouble(11, e.getScore());
        s.bindLong(12, e.getGameLabel());
        bindText(s, 13, e.getTagStr());
      }
    };
    this.__insertionAdapterOfLocalRankingType = new Insertion<LocalRankingType>(__db,
        "INSERT OR REPLACE INTO `LocalRankingType` (`name`) VALUES (?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalRankingType e) {
        s.bindString(1, e.getName());
      }
    };
    // Ids are handled as in LocalGameInfo: 0 becomes NULL and SQLite assigns an increasing id,
    // which getRankingGames orders by. This list has 12 columns and no tagStr.
    this.__insertionAdapterOfLocalRankingGame = new Insertion<LocalRankingGame>(__db,
        "INSERT OR REPLACE INTO `LocalRankingGame` (`id`,`rankingType`,`gameId`,`pkgName`,`displayName`,"
            + "`subhead`,`iconUrl`,`coverUrl`,`cateId`,`notAscribeIsShow`,`score`,`gameLabel`) "
            + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalRankingGame e) {
        s.bindLong(1, e.getId());
        bindText(s, 2, e.getRankingType());
        s.bindLong(3, e.getGameId());
        s.bindString(4, e.getPkgName());
        bindText(s, 5, e.getDisplayName());
        bindText(s, 6, e.getSubhead());
        bindText(s, 7, e.getIconUrl());
        bindText(s, 8, e.getCoverUrl());
        s.bindLong(9, e.getCateId());
        s.bindLong(10, e.getNotAscribeIsShow());
        s.bindDouble(11, e.getScore());
        s.bindLong(12, e.getGameLabel());
      }
    };
    this.__insertionAdapterOfLocalGameHotSearch = new Insertion<LocalGameHotSearch>(__db,
        "INSERT OR REPLACE INTO `LocalGameHotSearch` (`name`) VALUES (?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalGameHotSearch e) {
        s.bindString(1, e.getName());
      }
    };
    // Ids get the same nullif handling. Each row carries its search word, so getWebSearches and
    // deleteWebSearches can select one word's results. All six text columns are bound with
    // bindString, so none of them may be null.
    this.__insertionAdapterOfLocalGameWebSearch = new Insertion<LocalGameWebSearch>(__db,
        "INSERT OR REPLACE INTO `LocalGameWebSearch` (`id`,`dowURL`,`gameName`,`gameURL`,`size`,"
            + "`source`,`searchWord`) VALUES (nullif(?, 0),?,?,?,?,?,?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalGameWebSearch e) {
        s.bindLong(1, e.getId());
        s.bindString(2, e.getDowURL());
        s.bindString(3, e.getGameName());
        s.bindString(4, e.getGameURL());
        s.bindString(5, e.getSize());
        s.bindString(6, e.getSource());
        s.bindString(7, e.getSearchWord());
      }
    };
    this.__insertionAdapterOfLocalRankCategory = new Insertion<LocalRankCategory>(__db,
        "INSERT OR REPLACE INTO `LocalRankCategory` (`category`) VALUES (?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalRankCategory e) {
        s.bindString(1, e.getCategory());
      }
    };
    // Shares V2_COLUMNS with LocalGameInfoV2, so the two bind methods bind the same getters in the
    // same order.
    this.__insertionAdapterOfLocalRankGameV2 = new Insertion<LocalRankGameV2>(__db,
        "INSERT OR REPLACE INTO `LocalRankGameV2` " + V2_COLUMNS) {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalRankGameV2 e) {
        s.bindLong(1, e.getGameIndex());
        s.bindLong(2, e.getRecordTimestamp());
        bindText(s, 3, e.getCategory());
        s.bindLong(4, e.getBannerMargin());
        s.bindString(5, e.getBannerPlace());
        s.bindLong(6, e.getCateID());
        s.bindString(7, e.getCoverURL());
        s.bindString(8, e.getCoverURLHw());
        s.bindString(9, e.getDisplayName());
        s.bindLong(10, e.getFullScreenCD());
        s.bindLong(11, e.getGameLabel());
        s.bindString(12, e.getGameName());
        s.bindLong(13, e.getGameNativeCode());
        s.bindString(14, e.getIconURL());
        s.bindString(15, e.getIconURLHw());
        s.bindLong(16, e.getId());
        s.bindLong(17, e.getInstallType());
        // isShowHome, isShowHw and isXapk are Int fields in the entity and are stored as given,
        // not folded to 0 or 1.
        s.bindLong(18, e.isShowHome());
        s.bindLong(19, e.isShowHw());
        s.bindLong(20, e.isXapk());
        s.bindLong(21, e.getNotAscribeIsShow());
        s.bindString(22, e.getPackName());
        s.bindDouble(23, e.getScore());
        bindText(s, 24, e.getTagStr());
      }
    };
    // Each row holds only a package name, its place in the list and its save time;
    // readLocalFastGame reads back the same three columns.
    this.__insertionAdapterOfLocalFastGame = new Insertion<LocalFastGame>(__db,
        "INSERT OR REPLACE INTO `LocalFastGame` (`pkgName`,`gameIndex`,`recordTimestamp`) VALUES (?,?,?)") {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalFastGame e) {
        s.bindString(1, e.getPkgName());
        s.bindLong(2, e.getGameIndex());
        s.bindLong(3, e.getRecordTimestamp());
      }
    };
    // gameIndex is this entity's primary key, so OR REPLACE overwrites whatever row holds that
    // index, whichever category it was saved for. getGames filters on category when reading.
    this.__insertionAdapterOfLocalGameInfoV2 = new Insertion<LocalGameInfoV2>(__db,
        "INSERT OR REPLACE INTO `LocalGameInfoV2` " + V2_COLUMNS) {
      @Override
      protected void bind(final SupportSQLiteStatement s, final LocalGameInfoV2 e) {
        s.bindLong(1, e.getGameIndex());
        s.bindLong(2, e.getRecordTimestamp());
        bindText(s, 3, e.getCategory());
        s.bindLong(4, e.getBannerMargin());
        s.bindString(5, e.getBannerPlace());
        s.bindLong(6, e.getCateID());
        s.bindString(7, e.getCoverURL());
        s.bindString(8, e.getCoverURLHw());
        s.bindString(9, e.getDisplayName());
        s.bindLong(10, e.getFullScreenCD());
        s.bindLong(11, e.getGameLabel());
        s.bindString(12, e.getGameName());
        s.bindLong(13, e.getGameNativeCode());
        s.bindString(14, e.getIconURL());
        s.bindString(15, e.getIconURLHw());
        s.bindLong(16, e.getId());
        s.bindLong(17, e.getInstallType());
        s.bindLong(18, e.isShowHome());
        s.bindLong(19, e.isShowHw());
        s.bindLong(20, e.isXapk());
        s.bindLong(21, e.getNotAscribeIsShow());
        s.bindString(22, e.getPackName());
        s.bindDouble(23, e.getScore());
        bindText(s, 24, e.getTagStr());
      }
    };
  }

  /**
   * query returns a list. Its first row is the detail, and an empty list, meaning the package has
   * no row, gives null.
   */
  @Override
  public LocalGameDetail getDetail(final String pkgName) {
    final List<LocalGameDetail> _rows = query("SELECT * FROM LocalGameDetail WHERE pkgName = ?",
        LocalGameDaoImpl::readLocalGameDetail, pkgName);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public void insertDetail(final LocalGameDetail detail) {
    // Wrapping the single detail in a list sends it through insert, so it also runs in its own
    // transaction.
    insert(__insertionAdapterOfLocalGameDetail, Collections.singletonList(detail));
  }

  @Override
  public List<LocalGameCategory> getCategories() {
    return query("SELECT * FROM LocalGameCategory ORDER BY rowid",
        c -> new LocalGameCategory(text(c, "cateName")));
  }

  @Override
  public List<LocalGameInfo> getCategoryGames() {
    return query("SELECT * FROM LocalGameInfo ORDER BY id", c -> new LocalGameInfo(
        integer(c, "id"), textOrNull(c, "category"), integer64(c, "gameId"), text(c, "pkgName"),
        textOrNull(c, "displayName"), textOrNull(c, "subhead"), textOrNull(c, "iconUrl"),
        textOrNull(c, "coverUrl"), integer(c, "cateId"), integer(c, "notAscribeIsShow"),
        real(c, "score"), integer(c, "gameLabel"), textOrNull(c, "tagStr")));
  }

  @Override
  public void insertCategories(final List<LocalGameCategory> categories) {
    insert(__insertionAdapterOfLocalGameCategory, categories);
  }

  @Override
  public void insertCategoryGames(final List<LocalGameInfo> games) {
    insert(__insertionAdapterOfLocalGameInfo, games);
  }

  @Override
  public void deleteCategories() {
    execute("DELETE FROM LocalGameCategory");
  }

  @Override
  public void deleteCategoryGames() {
    execute("DELETE FROM LocalGameInfo");
  }

  @Override
  public List<LocalRankingType> getRankingTypes() {
    return query("SELECT * FROM LocalRankingType ORDER BY rowid",
        c -> new LocalRankingType(text(c, "name")));
  }

  @Override
  public List<LocalRankingGame> getRankingGames() {
    return query("SELECT * FROM LocalRankingGame ORDER BY id", c -> new LocalRankingGame(
        integer(c, "id"), textOrNull(c, "rankingType"), integer64(c, "gameId"), text(c, "pkgName"),
        textOrNull(c, "displayName"), textOrNull(c, "subhead"), textOrNull(c, "iconUrl"),
        textOrNull(c, "coverUrl"), integer(c, "cateId"), integer(c, "notAscribeIsShow"),
        real(c, "score"), integer(c, "gameLabel")));
  }

  @Override
  public void insertRankingTypes(final List<LocalRankingType> types) {
    insert(__insertionAdapterOfLocalRankingType, types);
  }

  @Override
  public void insertRankingGames(final List<LocalRankingGame> games) {
    insert(__insertionAdapterOfLocalRankingGame, games);
  }

  @Override
  public void deleteRankingTypes() {
    execute("DELETE FROM LocalRankingType");
  }

  @Override
  public void deleteRankingGames() {
    execute("DELETE FROM LocalRankingGame");
  }

  @Override
  public List<LocalGameHotSearch> getHotSearches() {
    return query("SELECT * FROM LocalGameHotSearch ORDER BY rowid",
        c -> new LocalGameHotSearch(text(c, "name")));
  }

  @Override
  public void insertHotSearches(final List<LocalGameHotSearch> searches) {
    insert(__insertionAdapterOfLocalGameHotSearch, searches);
  }

  @Override
  public void deleteHotSearches() {
    execute("DELETE FROM LocalGameHotSearch");
  }

  /**
   * Only rows saved under this exact word come back, in id order; a word with no rows yields an
   * empty list.
   */
  @Override
  public List<LocalGameWebSearch> getWebSearches(final String searchWord) {
    return query("SELECT * FROM LocalGameWebSearch WHERE searchWord = ? ORDER BY id",
        c -> new LocalGameWebSearch(integer(c, "id"), text(c, "dowURL"), text(c, "gameName"),
            text(c, "gameURL"), text(c, "size"), text(c, "source"), text(c, "searchWord")),
        searchWord);
  }

  @Override
  public void insertWebSearches(final List<LocalGameWebSearch> searches) {
    insert(__insertionAdapterOfLocalGameWebSearch, searches);
  }

  @Override
  public void deleteWebSearches(final String searchWord) {
    // Deletes only this word's rows and leaves other words' results in place; the word is bound as
    // text through execute.
    execute("DELETE FROM LocalGameWebSearch WHERE searchWord = ?", searchWord);
  }

  @Override
  public List<LocalRankCategory> getRankCategories() {
    return query("SELECT * FROM LocalRankCategory ORDER BY rowid",
        c -> new LocalRankCategory(text(c, "category")));
  }

  @Override
  public List<LocalRankGameV2> getRankGames() {
    // Rows are ordered by gameIndex, their place in the list, rather than by when they were
    // inserted.
    return query("SELECT * FROM LocalRankGameV2 ORDER BY gameIndex", c -> new LocalRankGameV2(
        integer(c, "gameIndex"), integer64(c, "recordTimestamp"), textOrNull(c, "category"),
        integer(c, "bannerMargin"), text(c, "bannerPlace"), integer(c, "cateID"),
        text(c, "coverURL"), text(c, "coverURLHw"), text(c, "displayName"),
        integer(c, "fullScreenCD"), integer(c, "gameLabel"), text(c, "gameName"),
        integer(c, "gameNativeCode"), text(c, "iconURL"), text(c, "iconURLHw"), integer(c, "id"),
        integer(c, "installType"), integer(c, "isShowHome"), integer(c, "isShowHw"),
        integer(c, "isXapk"), integer(c, "notAscribeIsShow"), text(c, "packName"),
        real(c, "score"), textOrNull(c, "tagStr")));
  }

  @Override
  public void insertRankCategories(final List<LocalRankCategory> categories) {
    insert(__insertionAdapterOfLocalRankCategory, categories);
  }

  @Override
  public void insertRankGames(final List<LocalRankGameV2> games) {
    insert(__insertionAdapterOfLocalRankGameV2, games);
  }

  @Override
  public void deleteRankCategories() {
    execute("DELETE FROM LocalRankCategory");
  }

  @Override
  public void deleteRankGames() {
    execute("DELETE FROM LocalRankGameV2");
  }

  /**
   * Reads the half-open range from <= gameIndex < to and keeps only rows whose recordTimestamp is
   * strictly greater than savedAfter. For example, from 20, to 30 and savedAfter 1000 return
   * indexes 20 to 29 saved after time 1000. An index that was never saved, or is older, is simply
   * absent, so the list can be shorter than to - from.
   */
  @Override
  public List<LocalFastGame> getFastGames(final int from, final int to, final long savedAfter) {
    return query("SELECT * FROM LocalFastGame WHERE gameIndex >= ? AND gameIndex < ?"
            + " AND recordTimestamp > ? ORDER BY gameIndex",
        LocalGameDaoImpl::readLocalFastGame, from, to, savedAfter);
  }

  @Override
  public List<LocalFastGame> getAllFastGames() {
    return query("SELECT * FROM LocalFastGame ORDER BY gameIndex", LocalGameDaoImpl::readLocalFastGame);
  }

  @Override
  public void insertFastGames(final List<LocalFastGame> games) {
    insert(__insertionAdapterOfLocalFastGame, games);
  }

  @Override
  public void deleteFastGames() {
    execute("DELETE FROM LocalFastGame");
  }

  @Override
  public List<LocalGameInfoV2> getGames(final String category, final int from, final int to,
      final long savedAfter) {
    // Applies the same range and age filter as getFastGames, plus category = ?, which never
    // matches a row whose category is NULL. Because gameIndex alone is the key, a row whose index
    // is in range may belong to another category and is then left out.
    return query("SELECT * FROM LocalGameInfoV2 WHERE category = ? AND gameIndex >= ?"
            + " AND gameIndex < ? AND recordTimestamp > ? ORDER BY gameIndex",
        c -> new LocalGameInfoV2(
            integer(c, "gameIndex"), integer64(c, "recordTimestamp"), textOrNull(c, "category"),
            integer(c, "bannerMargin"), text(c, "bannerPlace"), integer(c, "cateID"),
            text(c, "coverURL"), text(c, "coverURLHw"), text(c, "displayName"),
            integer(c, "fullScreenCD"), integer(c, "gameLabel"), text(c, "gameName"),
            integer(c, "gameNativeCode"), text(c, "iconURL"), text(c, "iconURLHw"), integer(c, "id"),
            integer(c, "installType"), integer(c, "isShowHome"), integer(c, "isShowHw"),
            integer(c, "isXapk"), integer(c, "notAscribeIsShow"), text(c, "packName"),
            real(c, "score"), textOrNull(c, "tagStr")),
        category, from, to, savedAfter);
  }

  @Override
  public void insertGames(final List<LocalGameInfoV2> games) {
    insert(__insertionAdapterOfLocalGameInfoV2, games);
  }

  /**
   * Arguments follow the LocalGameDetail constructor by position, so this order must track the
   * entity's. Nullable text columns use textOrNull, and the two booleans come back from the 1 or 0
   * that the adapter wrote.
   */
  private static LocalGameDetail readLocalGameDetail(final Cursor c) {
    return new LocalGameDetail(
        integer64(c, "advStatus"), textOrNull(c, "brand"), integer64(c, "commentCount"),
        textOrNull(c, "coverUrl"), textOrNull(c, "createTime"), textOrNull(c, "desc"),
        textOrNull(c, "displayName"), integer64(c, "downCount"), textOrNull(c, "gameName"),
        textOrNull(c, "iconUrl"), integer64(c, "id"), integer64(c, "language"),
        textOrNull(c, "notice"), text(c, "pkgName"), integer64(c, "packSize"),
        textOrNull(c, "pubApkUrl"), integer(c, "pubVersionCode"), text(c, "pubVersionName"),
        real(c, "score"), textOrNull(c, "screenPicsStr"), integer64(c, "showType"),
        integer64(c, "sort"), textOrNull(c, "subhead"), textOrNull(c, "tagStr"),
        textOrNull(c, "updateTime"), textOrNull(c, "videoUrl"), integer64(c, "zanCount"),
        integer64(c, "fullScreenCd"), integer(c, "notAscribeIsShow"), integer(c, "isLike") != 0,
        textOrNull(c, "dowTipsMsg"), integer(c, "isCollect") != 0, integer(c, "installType"));
  }

  /**
   * Used by both getFastGames and getAllFastGames.
   */
  private static LocalFastGame readLocalFastGame(final Cursor c) {
    return new LocalFastGame(text(c, "pkgName"), integer(c, "gameIndex"), integer64(c, "recordTimestamp"));
  }

  /** Runs a SELECT with its arguments bound (String as text, any Number as integer). */
  private <T> List<T> query(final String sql, final RowReader<T> reader, final Object... args) {
    // acquire takes a query object from Room's pool, sized for args.length parameters; release in
    // the finally below returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      // Argument i binds to parameter i + 1 because SQL parameters count from 1. Each argument
      // must be a String or a Number; anything else fails at the cast.
      if (args[_i] instanceof String) {
        _statement.bindString(_i + 1, (String) args[_i]);
      } else {
        // Integer and Long arguments are both widened, so an int index of 20 binds as 20L.
        _statement.bindLong(_i + 1, ((Number) args[_i]).longValue());
      }
    }
    // Room's check that this blocking call is not made inside a suspending transaction. The query
    // itself then runs on the calling thread.
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is not copied into memory and there is no
    // cancellation signal. Room's main-thread check is applied on this path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list; an empty result leaves the list empty, never null.
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and reports whether a
      // row exists.
      while (_cursor.moveToNext()) {
        _result.add(reader.read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All rows of one call go in one transaction. If binding or inserting any row throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the earlier rows too. For
   * example, a list of 20 whose 15th row fails leaves the table as it was. An empty list commits
   * nothing.
   */
  private <T> void insert(final EntityInsertionAdapter<T> adapter, final Iterable<? extends T> rows) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /** Runs an UPDATE/DELETE with its text arguments bound. */
  private void execute(final String sql, final String... args) {
    // The statement is compiled afresh on every call and closed at the end, so nothing is cached
    // between deletes.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    try {
      for (int _i = 0; _i < args.length; _i++) {
        // Only text arguments are bound; argument i goes to parameter i + 1.
        _stmt.bindString(_i + 1, args[_i]);
      }
      // The delete runs in its own transaction, opened after binding. setTransactionSuccessful
      // follows only a completed executeUpdateDelete, and the row count it returns is not used.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      try {
        // SupportSQLiteStatement is Closeable, so close declares IOException and must be caught.
        _stmt.close();
      } catch (java.io.IOException ignored) {
        // closing a compiled statement does no I/O
      }
    }
  }

  /**
   * Nullable text goes through this method because bindString does not accept null; a null field
   * becomes SQL NULL.
   */
  private static void bindText(final SupportSQLiteStatement s, final int index, final String value) {
    if (value == null) {
      s.bindNull(index);
    } else {
      s.bindString(index, value);
    }
  }

  /**
   * Looks up the column by name on every call, and getColumnIndexOrThrow throws if the row has no
   * such column. There is no null check, so it is used for columns the entities declare non-null.
   */
  private static String text(final Cursor c, final String column) {
    return c.getString(CursorUtil.getColumnIndexOrThrow(c, column));
  }

  /**
   * For nullable columns, isNull is checked first, so a SQL NULL reads back as null without
   * relying on how getString handles NULL.
   */
  private static String textOrNull(final Cursor c, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(_index) ? null : c.getString(_index);
  }

  /**
   * getInt serves the entities' Int fields; integer64 below reads Long fields with getLong, which
   * values beyond the 32-bit range need.
   */
  private static int integer(final Cursor c, final String column) {
    return c.getInt(CursorUtil.getColumnIndexOrThrow(c, column));
  }

  private static long integer64(final Cursor c, final String column) {
    return c.getLong(CursorUtil.getColumnIndexOrThrow(c, column));
  }

  /**
   * getFloat matches the entities' Float score fields. The adapters store scores with bindDouble,
   * widening from float, so reading them back yields the same float.
   */
  private static float real(final Cursor c, final String column) {
    return c.getFloat(CursorUtil.getColumnIndexOrThrow(c, column));
  }

  /** Builds one entity from the cursor's current row. */
  private interface RowReader<T> {
    /**
     * Called once per row while the cursor sits on that row. The readers passed in are lambdas or
     * the two static read methods.
     */
    T read(Cursor cursor);
  }

  /** An insertion adapter over a fixed INSERT statement; each entity's adapter binds its columns. */
  private abstract static class Insertion<T> extends EntityInsertionAdapter<T> {
    /**
     * The statement text is fixed when the adapter is built.
     */
    private final String sql;

    Insertion(final RoomDatabase database, final String sql) {
      super(database);
      this.sql = sql;
    }

    /**
     * Room calls createQuery when it compiles the shared statement, so each adapter runs the SQL
     * it was constructed with.
     */
    @Override
    @NonNull
    protected String createQuery() {
      return sql;
    }
  }
}
