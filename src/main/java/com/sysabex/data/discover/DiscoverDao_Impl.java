/*
 * Reads and writes four tables (services, heroes, discover_view and adjustToken) through one
 * RoomDatabase, turning rows into entity objects and entity objects back into rows. The
 * constructor builds four insertion adapters and six shared DELETE statements once; later calls
 * only borrow them. Each write runs inside its own transaction, which is kept only when
 * setTransactionSuccessful is reached before endTransaction. The void deletes run at once on the
 * caller's thread. Reads, inserts and the discover_view wipe are wrapped in RxJava Single or Maybe
 * callables that do nothing until subscribed, and reads bind their arguments when the method is
 * called, not when it is subscribed.
 */
package com.sysabex.data.discover;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DiscoverDao with final fields only, all set once in the constructor. Each method
 * works from those fields plus its own arguments. Stored Booleans are converted to and from 0/1
 * inline in the bind and read code rather than through type converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscoverDao_Impl implements DiscoverDao {
  // The database every statement here compiles against and every transaction is opened on. Begin,
  // mark successful and end are always called on this same object, so a transaction started by one
  // method wraps only that method's statement.
  private final RoomDatabase __db;

  // Turns a ServiceEntity into one INSERT OR REPLACE into services. It is shared by the single
  // insert and the batch insert, so a change to its column list affects both.
  private final EntityInsertionAdapter<ServiceEntity> __insertionAdapterOfServiceEntity;

  // Writes HeroItemEntity rows into heroes. Only the batch hero insert uses it.
  private final EntityInsertionAdapter<HeroItemEntity> __insertionAdapterOfHeroItemEntity;

  // Writes DiscoverViewEntity rows into discover_view. Both the single and the list insert for
  // discover views use it.
  private final EntityInsertionAdapter<DiscoverViewEntity> __insertionAdapterOfDiscoverViewEntity;

  // Writes AdjustTokenEntity rows into adjustToken. Only the batch token insert uses it.
  private final EntityInsertionAdapter<AdjustTokenEntity> __insertionAdapterOfAdjustTokenEntity;

  // Reusable DELETE for one services row by _id. acquire hands out the statement and release gives
  // it back, so every use below pairs them in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteServiceById;

  // Reusable DELETE for one heroes row, matched on heroid.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHeroById;

  // Reusable DELETE for discover_view rows whose _id equals the bound string.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscoverById;

  // Reusable DELETE with no WHERE clause, which empties services and leaves the other tables
  // alone.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllServices;

  // Reusable DELETE that empties discover_view. It is used only by the deferred, count-returning
  // deleteDiscoverView.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscoverView;

  // Reusable DELETE that empties adjustToken completely, whatever the serviceId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdjustToken;

  // Only supplies SQL text and binding rules to each helper. Each helper asks createQuery for its
  // SQL when it needs a statement, so constructing this object runs no SQL.
  public DiscoverDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceEntity = new EntityInsertionAdapter<ServiceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, an incoming row that clashes with an existing key or unique value
        // deletes that row and takes its place instead of failing. nullif(?, 0) turns a bound id
        // of 0 into NULL before it reaches _id. For an integer primary key, SQLite then picks a
        // new rowid. Example: an entity with id 0 is added as a new row, while id 42 overwrites
        // row 42 if it exists.
        return "INSERT OR REPLACE INTO `services` (`_id`,`name`,`contenturl`,`desc`,`defmsg`,`serviceimage`,`trendserviceimage`,`icon`,`visible`,`searchable`,`subscription`,`servicejid`,`version`,`demoaccount`,`registered`,`mute`,`warmwelcome`,`allowedbuzz`,`permission`,`permissiontext`,`isActive`,`warmWelcomeLastMsgTime`,`isBlocked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter indexes match the column list in createQuery one for one: 1 is _id and 23 is
      // isBlocked. Adding, removing or reordering a column means changing the SQL and every index
      // below together, or values land in the wrong columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final ServiceEntity value) {
        // id is bound as a plain long with no null check. The value 0 is the one the SQL maps to
        // NULL.
        stmt.bindLong(1, value.id);
        // Each nullable String is bound as SQL NULL when absent, so the stored column keeps "no
        // value" apart from an empty string.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.contenturl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contenturl);
        }
        if (value.desc == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.desc);
        }
        if (value.defmsg == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.defmsg);
        }
        if (value.serviceimage == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.serviceimage);
        }
        if (value.trendserviceimage == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.trendserviceimage);
        }
        if (value.icon == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.icon);
        }
        // A nullable Boolean is stored as an integer: true becomes 1, false becomes 0, and null
        // stays SQL NULL rather than turning into false. This keeps all three states through a
        // write and read round trip. The same two-step conversion repeats for every Boolean column
        // below.
        final Integer _tmp;
        if (value.visible == null) {
          _tmp = null;
        } else {
          _tmp = value.visible ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.searchable == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.searchable ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.subscription == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.subscription ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        if (value.servicejid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.servicejid);
        }
        // version is a nullable Integer, so a missing version is stored as NULL instead of 0.
        if (value.version == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.version);
        }
        final Integer _tmp_3;
        if (value.demoaccount == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.demoaccount ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.registered == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.registered ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        // mute is bound with no null check, so it is a primitive and always stores a number.
        stmt.bindLong(16, value.mute);
        final Integer _tmp_5;
        if (value.warmwelcome == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.warmwelcome ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.allowedbuzz == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.allowedbuzz ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.permission == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.permission ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_7);
        }
        if (value.permissiontext == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.permissiontext);
        }
        final Integer _tmp_8;
        if (value.isActive == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isActive ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_8);
        }
        // warmWelcomeLastMsgTime, like mute, is bound with no null check and always writes a
        // number.
        stmt.bindLong(22, value.warmWelcomeLastMsgTime);
        final Integer _tmp_9;
        if (value.isBlocked == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.isBlocked ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_9);
        }
      }
    };
    this.__insertionAdapterOfHeroItemEntity = new EntityInsertionAdapter<HeroItemEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike services, heroid is bound exactly as given, with no nullif. A heroid of 0 is
        // stored as 0, and only a null heroid binds NULL. OR REPLACE still overwrites an existing
        // row that clashes on a key.
        return "INSERT OR REPLACE INTO `heroes` (`heroid`,`herourl`,`directurl`,`version`,`name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final HeroItemEntity value) {
        // heroid is a nullable Integer, bound as NULL when absent and otherwise widened to long.
        if (value.heroid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.heroid);
        }
        if (value.herourl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.herourl);
        }
        if (value.directurl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.directurl);
        }
        if (value.version == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.version);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
      }
    };
    this.__insertionAdapterOfDiscoverViewEntity = new EntityInsertionAdapter<DiscoverViewEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The discover_view key _id is a String bound as given, so the caller must supply it. OR
        // REPLACE makes a second insert with the same _id overwrite the first.
        return "INSERT OR REPLACE INTO `discover_view` (`_id`,`serviceId`,`version`,`type`,`name`,`categoryId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final DiscoverViewEntity value) {
        // A null id binds SQL NULL. What the table does with a NULL key depends on its schema.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.serviceId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.serviceId);
        }
        if (value.version == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.version);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        // categoryId is bound with no null check, so it is a primitive int and always stores a
        // number.
        stmt.bindLong(6, value.categoryId);
      }
    };
    this.__insertionAdapterOfAdjustTokenEntity = new EntityInsertionAdapter<AdjustTokenEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Uses the same nullif(?, 0) rule as services: a token entity whose id is 0 is written
        // with a NULL _id.
        return "INSERT OR REPLACE INTO `adjustToken` (`_id`,`serviceId`,`tokenType`,`token`) VALUES (nullif(?, 0),?,?,?)";
      }

      // Reads the token entity through getters rather than fields. Indexes 1 to 4 follow _id,
      // serviceId, tokenType and token in the SQL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final AdjustTokenEntity value) {
        // getId is bound as a long with no null check. An id of 0 reaches the table as NULL
        // through nullif.
        stmt.bindLong(1, value.getId());
        // serviceId is bound as a String here, while the reads and deletes below pass Long values
        // for the same column.
        if (value.getServiceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServiceId());
        }
        if (value.getTokenType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTokenType());
        }
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
      }
    };
    this.__preparedStmtOfDeleteServiceById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single placeholder is filled by deleteServiceById just before each use.
        final String _query = "DELETE FROM services WHERE _id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHeroById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholder is filled with the hero id by deleteHeroById.
        final String _query = "DELETE FROM heroes WHERE heroid =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiscoverById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches the String key _id, not serviceId. deleteDiscoverById binds that string.
        final String _query = "DELETE FROM discover_view WHERE _id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllServices = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No placeholders, so deleteAllServices binds nothing before executing.
        final String _query = "DELETE FROM services";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiscoverView = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No placeholders. deleteDiscoverView reads the affected-row count that executing this
        // statement returns.
        final String _query = "DELETE FROM discover_view";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAdjustToken = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No placeholders. deleteAllAdjustToken runs it unchanged each time.
        final String _query = "DELETE FROM adjustToken";
        return _query;
      }
    };
  }

  // Runs at once on the caller's thread and returns nothing. The nested finally blocks close the
  // transaction first and then release the shared statement, so a failing delete still rolls back
  // and still returns the statement.
  @Override
  public void deleteAllAdjustToken() {
    // Room's guard that throws if this blocking call happens inside a coroutine-based transaction
    // on this thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdjustToken.acquire();
    try {
      // The transaction wraps a single DELETE. The gain is that a throw before
      // setTransactionSuccessful makes endTransaction roll back instead of committing.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllAdjustToken.release(_stmt);
    }
  }

  // Deletes every token whose serviceId is in the given list, in one statement. It uses a freshly
  // compiled statement rather than a shared one, because the number of placeholders changes with
  // the list length.
  @Override
  public void deleteAllAdjustTokenById(final List<Long> serviceId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM adjustToken WHERE serviceId IN(");
    // A null list still gets one placeholder, which is bound to NULL below. serviceId IN(NULL) is
    // never true in SQL, so a null list deletes nothing. An empty list gives zero placeholders.
    final int _inputSize = serviceId == null ? 1 : serviceId.size();
    // Writes one ? per element, comma-separated. Example: a list of 5 and 9 gives DELETE FROM
    // adjustToken WHERE serviceId IN(?,?), with 5 bound at index 1 and 9 at index 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (serviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Indexes start at 1 and go up by one for every element, including null ones, so each later
      // id still lands on its own placeholder. A null element binds NULL, which matches no row.
      for (Long _item : serviceId) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // The transaction begins only after binding finishes, so a failure while binding leaves
    // nothing to roll back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties services on the caller's thread. Rows in heroes, discover_view and adjustToken are
  // left untouched.
  @Override
  public void deleteAllServices() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllServices.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllServices.release(_stmt);
    }
  }

  // Deletes discover_view rows whose _id equals the given string, on the caller's thread. A null
  // id binds NULL, and _id = NULL matches no row, so nothing is deleted.
  @Override
  public void deleteDiscoverById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscoverById.acquire();
    // Binding happens after acquire and before the try, on the statement borrowed from the shared
    // pool.
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteDiscoverById.release(_stmt);
    }
  }

  // Unlike the other deletes, this one runs only when the returned Single is subscribed, and again
  // on every subscription. It emits the number of rows removed. It does not call
  // assertNotSuspendingTransaction.
  @Override
  public Single<Integer> deleteDiscoverView() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscoverView.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows the DELETE removed. Example: 12 stored
            // views emit 12, and an already empty table emits 0.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteDiscoverView.release(_stmt);
        }
      }
    });
  }

  // Deletes the heroes row with this heroid on the caller's thread. An id that matches no row
  // completes quietly and changes nothing.
  @Override
  public void deleteHeroById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHeroById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteHeroById.release(_stmt);
    }
  }

  // Deletes one services row by its _id on the caller's thread. Views and tokens tied to that
  // service are left as they are.
  @Override
  public void deleteServiceById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServiceById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteServiceById.release(_stmt);
    }
  }

  // Despite its name, the id is matched against the serviceId column, not _id. Both arguments are
  // bound now, at call time, and the query runs on each subscription. A null tokenType binds NULL,
  // which never equals anything, so the Maybe then completes with no value.
  @Override
  public Maybe<AdjustTokenEntity> getAdjustTokenByIdAndTokenType(final long id,
      final String tokenType) {
    final String _sql = "SELECT * FROM adjustToken WHERE serviceId =? AND tokenType =? LIMIT 1";
    // Borrows a pooled query object sized for two arguments. It stays checked out until finalize
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (tokenType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tokenType);
    }
    return Maybe.fromCallable(new Callable<AdjustTokenEntity>() {
      @Override
      @Nullable
      public AdjustTokenEntity call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal. The cursor
        // is closed in the finally block whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, once, before reading. If a column is renamed in the table
          // without being renamed here, the call throws IllegalArgumentException instead of
          // reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final AdjustTokenEntity _result;
          // With LIMIT 1 and no ORDER BY, this takes whatever single row SQLite returns first.
          // When nothing matches, the result is null, and Maybe.fromCallable turns null into an
          // empty completion rather than an error.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // _id is read as an int and passed into the constructor together with the three
            // nullable strings.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpTokenType;
            if (_cursor.isNull(_cursorIndexOfTokenType)) {
              _tmpTokenType = null;
            } else {
              _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _result = new AdjustTokenEntity(_tmpId,_tmpServiceId,_tmpTokenType,_tmpToken);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage collected, not after each
      // call. That keeps the bound arguments in place, so the same Maybe can be subscribed many
      // times.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every discover_view row, with no filter and no ORDER BY, so list order is whatever
  // SQLite produces. An empty table emits an empty list, not an error.
  @Override
  public Single<List<DiscoverViewEntity>> getAllDiscoverView() {
    final String _sql = "SELECT * FROM discover_view";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on subscription, on the subscriber's thread unless a
    // scheduler is given. An EmptyResultSetException thrown inside reaches the subscriber through
    // onError.
    return RxRoom.createSingle(new Callable<List<DiscoverViewEntity>>() {
      @Override
      @Nullable
      public List<DiscoverViewEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          // Presized to the row count so adding each mapped row does not grow the list.
          final List<DiscoverViewEntity> _result = new ArrayList<DiscoverViewEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and stops the loop
          // once the rows run out.
          while(_cursor.moveToNext()) {
            final DiscoverViewEntity _item;
            // Builds the item with a no-arg constructor and fills its public fields one by one. A
            // new column needs a matching assignment here and in the other two readers of this
            // table.
            _item = new DiscoverViewEntity();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.id = _tmpId;
            final Integer _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              // Integer columns are read with getInt only after isNull says a value is present, so
              // a NULL serviceId stays null instead of becoming 0.
              _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            }
            _item.serviceId = _tmpServiceId;
            final Integer _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            }
            _item.version = _tmpVersion;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.type = _tmpType;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.name = _tmpName;
            final int _tmpCategoryId;
            // categoryId is read with no NULL check, matching the primitive int it was written
            // from.
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.categoryId = _tmpCategoryId;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every heroes row in SQLite's natural order, mapped field by field. An empty table gives
  // an empty list.
  @Override
  public Single<List<HeroItemEntity>> getAllHeroes() {
    final String _sql = "SELECT * FROM heroes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<HeroItemEntity>>() {
      @Override
      @Nullable
      public List<HeroItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHeroid = CursorUtil.getColumnIndexOrThrow(_cursor, "heroid");
          final int _cursorIndexOfHerourl = CursorUtil.getColumnIndexOrThrow(_cursor, "herourl");
          final int _cursorIndexOfDirecturl = CursorUtil.getColumnIndexOrThrow(_cursor, "directurl");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<HeroItemEntity> _result = new ArrayList<HeroItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HeroItemEntity _item;
            _item = new HeroItemEntity();
            final Integer _tmpHeroid;
            if (_cursor.isNull(_cursorIndexOfHeroid)) {
              _tmpHeroid = null;
            } else {
              // heroid is read as a boxed Integer, so a NULL stored key comes back as null rather
              // than 0.
              _tmpHeroid = _cursor.getInt(_cursorIndexOfHeroid);
            }
            _item.heroid = _tmpHeroid;
            final String _tmpHerourl;
            if (_cursor.isNull(_cursorIndexOfHerourl)) {
              _tmpHerourl = null;
            } else {
              _tmpHerourl = _cursor.getString(_cursorIndexOfHerourl);
            }
            _item.herourl = _tmpHerourl;
            final String _tmpDirecturl;
            if (_cursor.isNull(_cursorIndexOfDirecturl)) {
              _tmpDirecturl = null;
            } else {
              _tmpDirecturl = _cursor.getString(_cursorIndexOfDirecturl);
            }
            _item.directurl = _tmpDirecturl;
            final Integer _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            }
            _item.version = _tmpVersion;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.name = _tmpName;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every services row with all 23 columns mapped. An empty table gives an empty list. Three
  // other methods repeat the same column mapping, so schema changes must be made in all four.
  @Override
  public Single<List<ServiceEntity>> getAllServices() {
    final String _sql = "SELECT * FROM services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ServiceEntity>>() {
      @Override
      @Nullable
      public List<ServiceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContenturl = CursorUtil.getColumnIndexOrThrow(_cursor, "contenturl");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfDefmsg = CursorUtil.getColumnIndexOrThrow(_cursor, "defmsg");
          final int _cursorIndexOfServiceimage = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceimage");
          final int _cursorIndexOfTrendserviceimage = CursorUtil.getColumnIndexOrThrow(_cursor, "trendserviceimage");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfSearchable = CursorUtil.getColumnIndexOrThrow(_cursor, "searchable");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfServicejid = CursorUtil.getColumnIndexOrThrow(_cursor, "servicejid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDemoaccount = CursorUtil.getColumnIndexOrThrow(_cursor, "demoaccount");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
          final int _cursorIndexOfWarmwelcome = CursorUtil.getColumnIndexOrThrow(_cursor, "warmwelcome");
          final int _cursorIndexOfAllowedbuzz = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedbuzz");
          final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfPermissiontext = CursorUtil.getColumnIndexOrThrow(_cursor, "permissiontext");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfWarmWelcomeLastMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "warmWelcomeLastMsgTime");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final List<ServiceEntity> _result = new ArrayList<ServiceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServiceEntity _item;
            _item = new ServiceEntity();
            // _id is read with getLong and no NULL check, matching the primitive long used when
            // writing.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.name = _tmpName;
            final String _tmpContenturl;
            if (_cursor.isNull(_cursorIndexOfContenturl)) {
              _tmpContenturl = null;
            } else {
              _tmpContenturl = _cursor.getString(_cursorIndexOfContenturl);
            }
            _item.contenturl = _tmpContenturl;
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            _item.desc = _tmpDesc;
            final String _tmpDefmsg;
            if (_cursor.isNull(_cursorIndexOfDefmsg)) {
              _tmpDefmsg = null;
            } else {
              _tmpDefmsg = _cursor.getString(_cursorIndexOfDefmsg);
            }
            _item.defmsg = _tmpDefmsg;
            final String _tmpServiceimage;
            if (_cursor.isNull(_cursorIndexOfServiceimage)) {
              _tmpServiceimage = null;
            } else {
              _tmpServiceimage = _cursor.getString(_cursorIndexOfServiceimage);
            }
            _item.serviceimage = _tmpServiceimage;
            final String _tmpTrendserviceimage;
            if (_cursor.isNull(_cursorIndexOfTrendserviceimage)) {
              _tmpTrendserviceimage = null;
            } else {
              _tmpTrendserviceimage = _cursor.getString(_cursorIndexOfTrendserviceimage);
            }
            _item.trendserviceimage = _tmpTrendserviceimage;
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.icon = _tmpIcon;
            // Each Boolean is rebuilt in two steps: read a nullable Integer, then compare it with
            // zero. Example: stored 1 gives true, 0 gives false, any other nonzero value such as 2
            // also gives true, and NULL gives null.
            final Integer _tmpVisible;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmpVisible = null;
            } else {
              _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            }
            final Boolean _tmp;
            if (_tmpVisible == null) {
              _tmp = null;
            } else {
              _tmp = _tmpVisible != 0;
            }
            _item.visible = _tmp;
            final Integer _tmpSearchable;
            if (_cursor.isNull(_cursorIndexOfSearchable)) {
              _tmpSearchable = null;
            } else {
              _tmpSearchable = _cursor.getInt(_cursorIndexOfSearchable);
            }
            final Boolean _tmp_1;
            if (_tmpSearchable == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpSearchable != 0;
            }
            _item.searchable = _tmp_1;
            final Integer _tmpSubscription;
            if (_cursor.isNull(_cursorIndexOfSubscription)) {
              _tmpSubscription = null;
            } else {
              _tmpSubscription = _cursor.getInt(_cursorIndexOfSubscription);
            }
            final Boolean _tmp_2;
            if (_tmpSubscription == null) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _tmpSubscription != 0;
            }
            _item.subscription = _tmp_2;
            final String _tmpServicejid;
            if (_cursor.isNull(_cursorIndexOfServicejid)) {
              _tmpServicejid = null;
            } else {
              _tmpServicejid = _cursor.getString(_cursorIndexOfServicejid);
            }
            _item.servicejid = _tmpServicejid;
            // version gets a _1 suffix only to keep its local name apart. It is still a nullable
            // Integer read from version.
            final Integer _tmpVersion_1;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion_1 = null;
            } else {
              _tmpVersion_1 = _cursor.getInt(_cursorIndexOfVersion);
            }
            _item.version = _tmpVersion_1;
            final Integer _tmpDemoaccount;
            if (_cursor.isNull(_cursorIndexOfDemoaccount)) {
              _tmpDemoaccount = null;
            } else {
              _tmpDemoaccount = _cursor.getInt(_cursorIndexOfDemoaccount);
            }
            final Boolean _tmp_3;
            if (_tmpDemoaccount == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _tmpDemoaccount != 0;
            }
            _item.demoaccount = _tmp_3;
            final Integer _tmpRegistered;
            if (_cursor.isNull(_cursorIndexOfRegistered)) {
              _tmpRegistered = null;
            } else {
              _tmpRegistered = _cursor.getInt(_cursorIndexOfRegistered);
            }
            final Boolean _tmp_4;
            if (_tmpRegistered == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmpRegistered != 0;
            }
            _item.registered = _tmp_4;
            // mute is read straight into the field with getLong, with no NULL branch.
            _item.mute = _cursor.getLong(_cursorIndexOfMute);
            final Integer _tmpWarmwelcome;
            if (_cursor.isNull(_cursorIndexOfWarmwelcome)) {
              _tmpWarmwelcome = null;
            } else {
              _tmpWarmwelcome = _cursor.getInt(_cursorIndexOfWarmwelcome);
            }
            final Boolean _tmp_5;
            if (_tmpWarmwelcome == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _tmpWarmwelcome != 0;
            }
            _item.warmwelcome = _tmp_5;
            final Integer _tmpAllowedbuzz;
            if (_cursor.isNull(_cursorIndexOfAllowedbuzz)) {
              _tmpAllowedbuzz = null;
            } else {
              _tmpAllowedbuzz = _cursor.getInt(_cursorIndexOfAllowedbuzz);
            }
            final Boolean _tmp_6;
            if (_tmpAllowedbuzz == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpAllowedbuzz != 0;
            }
            _item.allowedbuzz = _tmp_6;
            final Integer _tmpPermission;
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmpPermission = null;
            } else {
              _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
            }
            final Boolean _tmp_7;
            if (_tmpPermission == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _tmpPermission != 0;
            }
            _item.permission = _tmp_7;
            final String _tmpPermissiontext;
            if (_cursor.isNull(_cursorIndexOfPermissiontext)) {
              _tmpPermissiontext = null;
            } else {
              _tmpPermissiontext = _cursor.getString(_cursorIndexOfPermissiontext);
            }
            _item.permissiontext = _tmpPermissiontext;
            final Integer _tmpIsActive;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmpIsActive = null;
            } else {
              _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
            }
            final Boolean _tmp_8;
            if (_tmpIsActive == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmpIsActive != 0;
            }
            _item.isActive = _tmp_8;
            // warmWelcomeLastMsgTime is read like mute, with getLong and no NULL check.
            _item.warmWelcomeLastMsgTime = _cursor.getLong(_cursorIndexOfWarmWelcomeLastMsgTime);
            final Integer _tmpIsBlocked;
            if (_cursor.isNull(_cursorIndexOfIsBlocked)) {
              _tmpIsBlocked = null;
            } else {
              _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            }
            final Boolean _tmp_9;
            if (_tmpIsBlocked == null) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _tmpIsBlocked != 0;
            }
            _item.isBlocked = _tmp_9;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // COUNT(*) always returns exactly one non-null row, even on an empty table, where it returns 0.
  // So this Single normally emits a number, and the empty-result branch below only guards against
  // a missing row.
  @Override
  public Single<Integer> getAllServicesCount() {
    final String _sql = "SELECT COUNT(*) FROM services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Column 0 is the only column COUNT(*) returns, so it is read by position rather than by
          // name.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // A null count is turned into EmptyResultSetException, which RxRoom.createSingle passes
          // to the subscriber as an error rather than emitting null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Despite the parameter name, the query matches serviceId, not the string key _id, and takes the
  // first match that SQLite returns. No match completes the Maybe empty.
  @Override
  public Maybe<DiscoverViewEntity> getDiscoverViewById(final long id) {
    final String _sql = "SELECT * FROM discover_view WHERE serviceId =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<DiscoverViewEntity>() {
      @Override
      @Nullable
      public DiscoverViewEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final DiscoverViewEntity _result;
          // Only the first row is mapped. Fields are read the same way as in getAllDiscoverView,
          // including the unchecked int categoryId.
          if(_cursor.moveToFirst()) {
            _result = new DiscoverViewEntity();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.id = _tmpId;
            final Integer _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            }
            _result.serviceId = _tmpServiceId;
            final Integer _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            }
            _result.version = _tmpVersion;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.type = _tmpType;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.name = _tmpName;
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _result.categoryId = _tmpCategoryId;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one service by _id and maps all its columns. A missing id completes the Maybe with no
  // value instead of failing.
  @Override
  public Maybe<ServiceEntity> getServicesById(final long id) {
    final String _sql = "SELECT * FROM services WHERE _id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<ServiceEntity>() {
      @Override
      @Nullable
      public ServiceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContenturl = CursorUtil.getColumnIndexOrThrow(_cursor, "contenturl");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfDefmsg = CursorUtil.getColumnIndexOrThrow(_cursor, "defmsg");
          final int _cursorIndexOfServiceimage = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceimage");
          final int _cursorIndexOfTrendserviceimage = CursorUtil.getColumnIndexOrThrow(_cursor, "trendserviceimage");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfSearchable = CursorUtil.getColumnIndexOrThrow(_cursor, "searchable");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfServicejid = CursorUtil.getColumnIndexOrThrow(_cursor, "servicejid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDemoaccount = CursorUtil.getColumnIndexOrThrow(_cursor, "demoaccount");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
          final int _cursorIndexOfWarmwelcome = CursorUtil.getColumnIndexOrThrow(_cursor, "warmwelcome");
          final int _cursorIndexOfAllowedbuzz = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedbuzz");
          final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfPermissiontext = CursorUtil.getColumnIndexOrThrow(_cursor, "permissiontext");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfWarmWelcomeLastMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "warmWelcomeLastMsgTime");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final ServiceEntity _result;
          // Builds the ServiceEntity only when a row exists. The field mapping below is the same
          // as in getAllServices, with each Boolean following the null, zero or nonzero rule.
          if(_cursor.moveToFirst()) {
            _result = new ServiceEntity();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.name = _tmpName;
            final String _tmpContenturl;
            if (_cursor.isNull(_cursorIndexOfContenturl)) {
              _tmpContenturl = null;
            } else {
              _tmpContenturl = _cursor.getString(_cursorIndexOfContenturl);
            }
            _result.contenturl = _tmpContenturl;
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            _result.desc = _tmpDesc;
            final String _tmpDefmsg;
            if (_cursor.isNull(_cursorIndexOfDefmsg)) {
              _tmpDefmsg = null;
            } else {
              _tmpDefmsg = _cursor.getString(_cursorIndexOfDefmsg);
            }
            _result.defmsg = _tmpDefmsg;
            final String _tmpServiceimage;
            if (_cursor.isNull(_cursorIndexOfServiceimage)) {
              _tmpServiceimage = null;
            } else {
              _tmpServiceimage = _cursor.getString(_cursorIndexOfServiceimage);
            }
            _result.serviceimage = _tmpServiceimage;
            final String _tmpTrendserviceimage;
            if (_cursor.isNull(_cursorIndexOfTrendserviceimage)) {
              _tmpTrendserviceimage = null;
            } else {
              _tmpTrendserviceimage = _cursor.getString(_cursorIndexOfTrendserviceimage);
            }
            _result.trendserviceimage = _tmpTrendserviceimage;
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _result.icon = _tmpIcon;
            final Integer _tmpVisible;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmpVisible = null;
            } else {
              _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            }
            final Boolean _tmp;
            if (_tmpVisible == null) {
              _tmp = null;
            } else {
              _tmp = _tmpVisible != 0;
            }
            _result.visible = _tmp;
            final Integer _tmpSearchable;
            if (_cursor.isNull(_cursorIndexOfSearchable)) {
              _tmpSearchable = null;
            } else {
              _tmpSearchable = _cursor.getInt(_cursorIndexOfSearchable);
            }
            final Boolean _tmp_1;
            if (_tmpSearchable == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpSearchable != 0;
            }
            _result.searchable = _tmp_1;
            final Integer _tmpSubscription;
            if (_cursor.isNull(_cursorIndexOfSubscription)) {
              _tmpSubscription = null;
            } else {
              _tmpSubscription = _cursor.getInt(_cursorIndexOfSubscription);
            }
            final Boolean _tmp_2;
            if (_tmpSubscription == null) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _tmpSubscription != 0;
            }
            _result.subscription = _tmp_2;
            final String _tmpServicejid;
            if (_cursor.isNull(_cursorIndexOfServicejid)) {
              _tmpServicejid = null;
            } else {
              _tmpServicejid = _cursor.getString(_cursorIndexOfServicejid);
            }
            _result.servicejid = _tmpServicejid;
            final Integer _tmpVersion_1;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion_1 = null;
            } else {
              _tmpVersion_1 = _cursor.getInt(_cursorIndexOfVersion);
            }
            _result.version = _tmpVersion_1;
            final Integer _tmpDemoaccount;
            if (_cursor.isNull(_cursorIndexOfDemoaccount)) {
              _tmpDemoaccount = null;
            } else {
              _tmpDemoaccount = _cursor.getInt(_cursorIndexOfDemoaccount);
            }
            final Boolean _tmp_3;
            if (_tmpDemoaccount == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _tmpDemoaccount != 0;
            }
            _result.demoaccount = _tmp_3;
            final Integer _tmpRegistered;
            if (_cursor.isNull(_cursorIndexOfRegistered)) {
              _tmpRegistered = null;
            } else {
              _tmpRegistered = _cursor.getInt(_cursorIndexOfRegistered);
            }
            final Boolean _tmp_4;
            if (_tmpRegistered == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmpRegistered != 0;
            }
            _result.registered = _tmp_4;
            _result.mute = _cursor.getLong(_cursorIndexOfMute);
            final Integer _tmpWarmwelcome;
            if (_cursor.isNull(_cursorIndexOfWarmwelcome)) {
              _tmpWarmwelcome = null;
            } else {
              _tmpWarmwelcome = _cursor.getInt(_cursorIndexOfWarmwelcome);
            }
            final Boolean _tmp_5;
            if (_tmpWarmwelcome == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _tmpWarmwelcome != 0;
            }
            _result.warmwelcome = _tmp_5;
            final Integer _tmpAllowedbuzz;
            if (_cursor.isNull(_cursorIndexOfAllowedbuzz)) {
              _tmpAllowedbuzz = null;
            } else {
              _tmpAllowedbuzz = _cursor.getInt(_cursorIndexOfAllowedbuzz);
            }
            final Boolean _tmp_6;
            if (_tmpAllowedbuzz == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpAllowedbuzz != 0;
            }
            _result.allowedbuzz = _tmp_6;
            final Integer _tmpPermission;
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmpPermission = null;
            } else {
              _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
            }
            final Boolean _tmp_7;
            if (_tmpPermission == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _tmpPermission != 0;
            }
            _result.permission = _tmp_7;
            final String _tmpPermissiontext;
            if (_cursor.isNull(_cursorIndexOfPermissiontext)) {
              _tmpPermissiontext = null;
            } else {
              _tmpPermissiontext = _cursor.getString(_cursorIndexOfPermissiontext);
            }
            _result.permissiontext = _tmpPermissiontext;
            final Integer _tmpIsActive;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmpIsActive = null;
            } else {
              _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
            }
            final Boolean _tmp_8;
            if (_tmpIsActive == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmpIsActive != 0;
            }
            _result.isActive = _tmp_8;
            _result.warmWelcomeLastMsgTime = _cursor.getLong(_cursorIndexOfWarmWelcomeLastMsgTime);
            final Integer _tmpIsBlocked;
            if (_cursor.isNull(_cursorIndexOfIsBlocked)) {
              _tmpIsBlocked = null;
            } else {
              _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            }
            final Boolean _tmp_9;
            if (_tmpIsBlocked == null) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _tmpIsBlocked != 0;
            }
            _result.isBlocked = _tmp_9;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same query and mapping as getServicesById, but it returns a Single. A missing id therefore
  // fails with EmptyResultSetException instead of completing empty, so callers must handle that
  // error.
  @Override
  public Single<ServiceEntity> getServicesByIdSingle(final long id) {
    final String _sql = "SELECT * FROM services WHERE _id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<ServiceEntity>() {
      @Override
      @Nullable
      public ServiceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContenturl = CursorUtil.getColumnIndexOrThrow(_cursor, "contenturl");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfDefmsg = CursorUtil.getColumnIndexOrThrow(_cursor, "defmsg");
          final int _cursorIndexOfServiceimage = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceimage");
          final int _cursorIndexOfTrendserviceimage = CursorUtil.getColumnIndexOrThrow(_cursor, "trendserviceimage");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfSearchable = CursorUtil.getColumnIndexOrThrow(_cursor, "searchable");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfServicejid = CursorUtil.getColumnIndexOrThrow(_cursor, "servicejid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDemoaccount = CursorUtil.getColumnIndexOrThrow(_cursor, "demoaccount");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
          final int _cursorIndexOfWarmwelcome = CursorUtil.getColumnIndexOrThrow(_cursor, "warmwelcome");
          final int _cursorIndexOfAllowedbuzz = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedbuzz");
          final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfPermissiontext = CursorUtil.getColumnIndexOrThrow(_cursor, "permissiontext");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfWarmWelcomeLastMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "warmWelcomeLastMsgTime");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final ServiceEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new ServiceEntity();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.name = _tmpName;
            final String _tmpContenturl;
            if (_cursor.isNull(_cursorIndexOfContenturl)) {
              _tmpContenturl = null;
            } else {
              _tmpContenturl = _cursor.getString(_cursorIndexOfContenturl);
            }
            _result.contenturl = _tmpContenturl;
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            _result.desc = _tmpDesc;
            final String _tmpDefmsg;
            if (_cursor.isNull(_cursorIndexOfDefmsg)) {
              _tmpDefmsg = null;
            } else {
              _tmpDefmsg = _cursor.getString(_cursorIndexOfDefmsg);
            }
            _result.defmsg = _tmpDefmsg;
            final String _tmpServiceimage;
            if (_cursor.isNull(_cursorIndexOfServiceimage)) {
              _tmpServiceimage = null;
            } else {
              _tmpServiceimage = _cursor.getString(_cursorIndexOfServiceimage);
            }
            _result.serviceimage = _tmpServiceimage;
            final String _tmpTrendserviceimage;
            if (_cursor.isNull(_cursorIndexOfTrendserviceimage)) {
              _tmpTrendserviceimage = null;
            } else {
              _tmpTrendserviceimage = _cursor.getString(_cursorIndexOfTrendserviceimage);
            }
            _result.trendserviceimage = _tmpTrendserviceimage;
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _result.icon = _tmpIcon;
            final Integer _tmpVisible;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmpVisible = null;
            } else {
              _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            }
            final Boolean _tmp;
            if (_tmpVisible == null) {
              _tmp = null;
            } else {
              _tmp = _tmpVisible != 0;
            }
            _result.visible = _tmp;
            final Integer _tmpSearchable;
            if (_cursor.isNull(_cursorIndexOfSearchable)) {
              _tmpSearchable = null;
            } else {
              _tmpSearchable = _cursor.getInt(_cursorIndexOfSearchable);
            }
            final Boolean _tmp_1;
            if (_tmpSearchable == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpSearchable != 0;
            }
            _result.searchable = _tmp_1;
            final Integer _tmpSubscription;
            if (_cursor.isNull(_cursorIndexOfSubscription)) {
              _tmpSubscription = null;
            } else {
              _tmpSubscription = _cursor.getInt(_cursorIndexOfSubscription);
            }
            final Boolean _tmp_2;
            if (_tmpSubscription == null) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _tmpSubscription != 0;
            }
            _result.subscription = _tmp_2;
            final String _tmpServicejid;
            if (_cursor.isNull(_cursorIndexOfServicejid)) {
              _tmpServicejid = null;
            } else {
              _tmpServicejid = _cursor.getString(_cursorIndexOfServicejid);
            }
            _result.servicejid = _tmpServicejid;
            final Integer _tmpVersion_1;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion_1 = null;
            } else {
              _tmpVersion_1 = _cursor.getInt(_cursorIndexOfVersion);
            }
            _result.version = _tmpVersion_1;
            final Integer _tmpDemoaccount;
            if (_cursor.isNull(_cursorIndexOfDemoaccount)) {
              _tmpDemoaccount = null;
            } else {
              _tmpDemoaccount = _cursor.getInt(_cursorIndexOfDemoaccount);
            }
            final Boolean _tmp_3;
            if (_tmpDemoaccount == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _tmpDemoaccount != 0;
            }
            _result.demoaccount = _tmp_3;
            final Integer _tmpRegistered;
            if (_cursor.isNull(_cursorIndexOfRegistered)) {
              _tmpRegistered = null;
            } else {
              _tmpRegistered = _cursor.getInt(_cursorIndexOfRegistered);
            }
            final Boolean _tmp_4;
            if (_tmpRegistered == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmpRegistered != 0;
            }
            _result.registered = _tmp_4;
            _result.mute = _cursor.getLong(_cursorIndexOfMute);
            final Integer _tmpWarmwelcome;
            if (_cursor.isNull(_cursorIndexOfWarmwelcome)) {
              _tmpWarmwelcome = null;
            } else {
              _tmpWarmwelcome = _cursor.getInt(_cursorIndexOfWarmwelcome);
            }
            final Boolean _tmp_5;
            if (_tmpWarmwelcome == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _tmpWarmwelcome != 0;
            }
            _result.warmwelcome = _tmp_5;
            final Integer _tmpAllowedbuzz;
            if (_cursor.isNull(_cursorIndexOfAllowedbuzz)) {
              _tmpAllowedbuzz = null;
            } else {
              _tmpAllowedbuzz = _cursor.getInt(_cursorIndexOfAllowedbuzz);
            }
            final Boolean _tmp_6;
            if (_tmpAllowedbuzz == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpAllowedbuzz != 0;
            }
            _result.allowedbuzz = _tmp_6;
            final Integer _tmpPermission;
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmpPermission = null;
            } else {
              _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
            }
            final Boolean _tmp_7;
            if (_tmpPermission == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _tmpPermission != 0;
            }
            _result.permission = _tmp_7;
            final String _tmpPermissiontext;
            if (_cursor.isNull(_cursorIndexOfPermissiontext)) {
              _tmpPermissiontext = null;
            } else {
              _tmpPermissiontext = _cursor.getString(_cursorIndexOfPermissiontext);
            }
            _result.permissiontext = _tmpPermissiontext;
            final Integer _tmpIsActive;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmpIsActive = null;
            } else {
              _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
            }
            final Boolean _tmp_8;
            if (_tmpIsActive == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmpIsActive != 0;
            }
            _result.isActive = _tmp_8;
            _result.warmWelcomeLastMsgTime = _cursor.getLong(_cursorIndexOfWarmWelcomeLastMsgTime);
            final Integer _tmpIsBlocked;
            if (_cursor.isNull(_cursorIndexOfIsBlocked)) {
              _tmpIsBlocked = null;
            } else {
              _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            }
            final Boolean _tmp_9;
            if (_tmpIsBlocked == null) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _tmpIsBlocked != 0;
            }
            _result.isBlocked = _tmp_9;
          } else {
            _result = null;
          }
          // No row means no ServiceEntity to emit, and a Single cannot complete empty, so the
          // lookup turns into an error that names the SQL.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Despite the name, this returns a Maybe. A service with no matching servicejid completes empty
  // rather than raising an error. Only the first matching row is used.
  @Override
  public Maybe<ServiceEntity> getServicesByJidSingle(final String servicejid) {
    final String _sql = "SELECT * FROM services WHERE servicejid =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null servicejid binds NULL, and servicejid = NULL is never true, so a null argument always
    // gives an empty Maybe.
    if (servicejid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, servicejid);
    }
    return Maybe.fromCallable(new Callable<ServiceEntity>() {
      @Override
      @Nullable
      public ServiceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContenturl = CursorUtil.getColumnIndexOrThrow(_cursor, "contenturl");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfDefmsg = CursorUtil.getColumnIndexOrThrow(_cursor, "defmsg");
          final int _cursorIndexOfServiceimage = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceimage");
          final int _cursorIndexOfTrendserviceimage = CursorUtil.getColumnIndexOrThrow(_cursor, "trendserviceimage");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfSearchable = CursorUtil.getColumnIndexOrThrow(_cursor, "searchable");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfServicejid = CursorUtil.getColumnIndexOrThrow(_cursor, "servicejid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDemoaccount = CursorUtil.getColumnIndexOrThrow(_cursor, "demoaccount");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
          final int _cursorIndexOfWarmwelcome = CursorUtil.getColumnIndexOrThrow(_cursor, "warmwelcome");
          final int _cursorIndexOfAllowedbuzz = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedbuzz");
          final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfPermissiontext = CursorUtil.getColumnIndexOrThrow(_cursor, "permissiontext");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfWarmWelcomeLastMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "warmWelcomeLastMsgTime");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final ServiceEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new ServiceEntity();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.name = _tmpName;
            final String _tmpContenturl;
            if (_cursor.isNull(_cursorIndexOfContenturl)) {
              _tmpContenturl = null;
            } else {
              _tmpContenturl = _cursor.getString(_cursorIndexOfContenturl);
            }
            _result.contenturl = _tmpContenturl;
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            _result.desc = _tmpDesc;
            final String _tmpDefmsg;
            if (_cursor.isNull(_cursorIndexOfDefmsg)) {
              _tmpDefmsg = null;
            } else {
              _tmpDefmsg = _cursor.getString(_cursorIndexOfDefmsg);
            }
            _result.defmsg = _tmpDefmsg;
            final String _tmpServiceimage;
            if (_cursor.isNull(_cursorIndexOfServiceimage)) {
              _tmpServiceimage = null;
            } else {
              _tmpServiceimage = _cursor.getString(_cursorIndexOfServiceimage);
            }
            _result.serviceimage = _tmpServiceimage;
            final String _tmpTrendserviceimage;
            if (_cursor.isNull(_cursorIndexOfTrendserviceimage)) {
              _tmpTrendserviceimage = null;
            } else {
              _tmpTrendserviceimage = _cursor.getString(_cursorIndexOfTrendserviceimage);
            }
            _result.trendserviceimage = _tmpTrendserviceimage;
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _result.icon = _tmpIcon;
            final Integer _tmpVisible;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmpVisible = null;
            } else {
              _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            }
            final Boolean _tmp;
            if (_tmpVisible == null) {
              _tmp = null;
            } else {
              _tmp = _tmpVisible != 0;
            }
            _result.visible = _tmp;
            final Integer _tmpSearchable;
            if (_cursor.isNull(_cursorIndexOfSearchable)) {
              _tmpSearchable = null;
            } else {
              _tmpSearchable = _cursor.getInt(_cursorIndexOfSearchable);
            }
            final Boolean _tmp_1;
            if (_tmpSearchable == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpSearchable != 0;
            }
            _result.searchable = _tmp_1;
            final Integer _tmpSubscription;
            if (_cursor.isNull(_cursorIndexOfSubscription)) {
              _tmpSubscription = null;
            } else {
              _tmpSubscription = _cursor.getInt(_cursorIndexOfSubscription);
            }
            final Boolean _tmp_2;
            if (_tmpSubscription == null) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _tmpSubscription != 0;
            }
            _result.subscription = _tmp_2;
            final String _tmpServicejid;
            if (_cursor.isNull(_cursorIndexOfServicejid)) {
              _tmpServicejid = null;
            } else {
              _tmpServicejid = _cursor.getString(_cursorIndexOfServicejid);
            }
            _result.servicejid = _tmpServicejid;
            final Integer _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            }
            _result.version = _tmpVersion;
            final Integer _tmpDemoaccount;
            if (_cursor.isNull(_cursorIndexOfDemoaccount)) {
              _tmpDemoaccount = null;
            } else {
              _tmpDemoaccount = _cursor.getInt(_cursorIndexOfDemoaccount);
            }
            final Boolean _tmp_3;
            if (_tmpDemoaccount == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _tmpDemoaccount != 0;
            }
            _result.demoaccount = _tmp_3;
            final Integer _tmpRegistered;
            if (_cursor.isNull(_cursorIndexOfRegistered)) {
              _tmpRegistered = null;
            } else {
              _tmpRegistered = _cursor.getInt(_cursorIndexOfRegistered);
            }
            final Boolean _tmp_4;
            if (_tmpRegistered == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmpRegistered != 0;
            }
            _result.registered = _tmp_4;
            _result.mute = _cursor.getLong(_cursorIndexOfMute);
            final Integer _tmpWarmwelcome;
            if (_cursor.isNull(_cursorIndexOfWarmwelcome)) {
              _tmpWarmwelcome = null;
            } else {
              _tmpWarmwelcome = _cursor.getInt(_cursorIndexOfWarmwelcome);
            }
            final Boolean _tmp_5;
            if (_tmpWarmwelcome == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _tmpWarmwelcome != 0;
            }
            _result.warmwelcome = _tmp_5;
            final Integer _tmpAllowedbuzz;
            if (_cursor.isNull(_cursorIndexOfAllowedbuzz)) {
              _tmpAllowedbuzz = null;
            } else {
              _tmpAllowedbuzz = _cursor.getInt(_cursorIndexOfAllowedbuzz);
            }
            final Boolean _tmp_6;
            if (_tmpAllowedbuzz == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpAllowedbuzz != 0;
            }
            _result.allowedbuzz = _tmp_6;
            final Integer _tmpPermission;
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmpPermission = null;
            } else {
              _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
            }
            final Boolean _tmp_7;
            if (_tmpPermission == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _tmpPermission != 0;
            }
            _result.permission = _tmp_7;
            final String _tmpPermissiontext;
            if (_cursor.isNull(_cursorIndexOfPermissiontext)) {
              _tmpPermissiontext = null;
            } else {
              _tmpPermissiontext = _cursor.getString(_cursorIndexOfPermissiontext);
            }
            _result.permissiontext = _tmpPermissiontext;
            final Integer _tmpIsActive;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmpIsActive = null;
            } else {
              _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
            }
            final Boolean _tmp_8;
            if (_tmpIsActive == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmpIsActive != 0;
            }
            _result.isActive = _tmp_8;
            _result.warmWelcomeLastMsgTime = _cursor.getLong(_cursorIndexOfWarmWelcomeLastMsgTime);
            final Integer _tmpIsBlocked;
            if (_cursor.isNull(_cursorIndexOfIsBlocked)) {
              _tmpIsBlocked = null;
            } else {
              _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            }
            final Boolean _tmp_9;
            if (_tmpIsBlocked == null) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _tmpIsBlocked != 0;
            }
            _result.isBlocked = _tmp_9;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Inserts the whole list inside one transaction when subscribed. Either every token row is
  // written, or an exception rolls all of them back. It emits the row IDs in list order, and each
  // new subscription inserts the list again.
  @Override
  public Single<List<Long>> insertAllAdjustEntity(
      final List<AdjustTokenEntity> adjustTokenEntityList) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnIdsList runs the adapter's INSERT OR REPLACE once per element and
          // collects the rowid of each write. Example: three tokens give a list of three IDs.
          final List<Long> _result = __insertionAdapterOfAdjustTokenEntity.insertAndReturnIdsList(adjustTokenEntityList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Writes all discover views in one transaction on subscription and emits one row ID per item.
  // Items whose _id already exists replace the stored row.
  @Override
  public Single<List<Long>> insertAllDiscoverViewEntity(
      final List<DiscoverViewEntity> discoverViewEntityList) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDiscoverViewEntity.insertAndReturnIdsList(discoverViewEntityList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts or replaces every hero in one transaction. If any write throws, endTransaction runs
  // without the success mark and none of the batch is kept.
  @Override
  public Single<List<Long>> insertAllHeroItemEntity(final List<HeroItemEntity> heroItemEntityList) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfHeroItemEntity.insertAndReturnIdsList(heroItemEntityList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts or replaces every service in one transaction and emits their row IDs. Items with id 0
  // get new keys through the adapter's nullif rule.
  @Override
  public Single<List<Long>> insertAllServiceEntity(final List<ServiceEntity> serviceEntityList) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfServiceEntity.insertAndReturnIdsList(serviceEntityList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Writes a single discover view when subscribed and emits its row ID. The lone insert is still
  // wrapped in a transaction, so a failure commits nothing.
  @Override
  public Single<Long> insertDiscoverViewEntity(final DiscoverViewEntity discoverViewEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDiscoverViewEntity.insertAndReturnId(discoverViewEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Writes one service through the shared service adapter and emits its row ID. An id of 0 is
  // stored as a new row, and an existing id overwrites that row.
  @Override
  public Single<Long> insertServiceEntity(final ServiceEntity serviceEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfServiceEntity.insertAndReturnId(serviceEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns an empty list because no type converters are needed: every column maps to a String, a
  // number or a 0/1 Boolean handled inline above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
