/*
 * Carries crash records between CrashInfo objects and the CrashInfo table through Room's coroutine
 * bridge. The constructor builds two statement adapters from the shared RoomDatabase: one inserts
 * a whole record and one deletes by id. insert and delete hand their adapter to that bridge inside
 * a begin/success/end transaction. getByPkgName fills a pooled query with the package name and
 * reads each matching row, column by column, into a new CrashInfo. It then closes the cursor and
 * releases the query.
 */
package com.hy.gb.happyplanet.database.vacrash;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements VaCrashDao over the CrashInfo table, in the form Room 2.6.1 generates for it. Every
 * value goes into its statement as a bound parameter. The suspend calls run on Room's query or
 * transaction executor; insert and delete each run in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VaCrashDao_Impl implements VaCrashDao {
  private final RoomDatabase __db;

  // Holds one compiled INSERT and reuses it for every insert call on this DAO.
  private final EntityInsertionAdapter<CrashInfo> __insertionAdapterOfCrashInfo;

  // Holds one compiled DELETE keyed only on id.
  private final EntityDeletionOrUpdateAdapter<CrashInfo> __deletionAdapterOfCrashInfo;

  public VaCrashDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns the id 0 of a new record into NULL, so SQLite assigns the next key.
    this.__insertionAdapterOfCrashInfo = new EntityInsertionAdapter<CrashInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a key clash fail the statement and throw, so the transaction in insert is
        // rolled back.
        return "INSERT OR ABORT INTO `CrashInfo` (`id`,`pkgName`,`appVersion`,`apkVersion`,`crashMsg`,`crashLog`,`timestamp`,`deviceId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CrashInfo entity) {
        // Only an id of 0 becomes NULL. A record read back with id 7 is bound as 7, so inserting
        // it again clashes with its own row.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getPkgName());
        statement.bindString(3, entity.getAppVersion());
        statement.bindString(4, entity.getApkVersion());
        statement.bindString(5, entity.getCrashMsg());
        statement.bindString(6, entity.getCrashLog());
        statement.bindLong(7, entity.getTimestamp());
        statement.bindString(8, entity.getDeviceId());
      }
    };
    this.__deletionAdapterOfCrashInfo = new EntityDeletionOrUpdateAdapter<CrashInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id alone, so the other fields of the record given do not matter. A record
        // with id 0 that was never stored matches no row.
        return "DELETE FROM `CrashInfo` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CrashInfo entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object insert(final CrashInfo info, final Continuation<? super Unit> $completion) {
    // true runs the callable as a transaction, on Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        try {
          __insertionAdapterOfCrashInfo.insert(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final CrashInfo[] infos, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the DELETE once per record. An empty vararg deletes nothing and still commits.
          __deletionAdapterOfCrashInfo.handleMultiple(infos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByPkgName(final String pkgName,
      final Continuation<? super List<CrashInfo>> $completion) {
    final String _sql = "SELECT * FROM CrashInfo WHERE pkgName = ?";
    // Takes a query with one argument slot from Room's pool. The finally block below must release
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, pkgName);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction, so the read runs on the query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CrashInfo>>() {
      @Override
      @NonNull
      public List<CrashInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are found by column name once, before the loop. If a column is missing from
          // the table, this throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfApkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apkVersion");
          final int _cursorIndexOfCrashMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "crashMsg");
          final int _cursorIndexOfCrashLog = CursorUtil.getColumnIndexOrThrow(_cursor, "crashLog");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          // An empty result gives an empty list, never null.
          final List<CrashInfo> _result = new ArrayList<CrashInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CrashInfo _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final String _tmpAppVersion;
            _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            final String _tmpApkVersion;
            _tmpApkVersion = _cursor.getString(_cursorIndexOfApkVersion);
            final String _tmpCrashMsg;
            _tmpCrashMsg = _cursor.getString(_cursorIndexOfCrashMsg);
            final String _tmpCrashLog;
            _tmpCrashLog = _cursor.getString(_cursorIndexOfCrashLog);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            // The constructor takes its arguments by position, so they must stay in the order of
            // CrashInfo's fields.
            _item = new CrashInfo(_tmpId,_tmpPkgName,_tmpAppVersion,_tmpApkVersion,_tmpCrashMsg,_tmpCrashLog,_tmpTimestamp,_tmpDeviceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when a read throws, so the cursor is always closed.
          _cursor.close();
          // Returns the query to the pool after the cursor is done with it.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is an int, a long or a string, so no type converter is needed.
    return Collections.emptyList();
  }
}
