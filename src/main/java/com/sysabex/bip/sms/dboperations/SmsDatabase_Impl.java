/*
 * The concrete SmsDatabase that Room uses: it builds the SupportSQLiteOpenHelper wired to
 * SmsDatabaseOpenDelegate, creates the invalidation tracker, lazily hands out one SmsDaoImpl and
 * empties the user tables on request. The package-level static helpers are called by the
 * delegate's onCreate and onOpen. During open, setDatabase runs before initInvalidationTracker.
 * The identity hashes and the observed table name come from the private decode. flowIndex and
 * flowPhase are shared counters, and each method updates them mod 128.
 */
package com.sysabex.bip.sms.dboperations;

import android.content.Context;

import java.util.List;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import o.SmsDao;
import o.SmsDaoImpl;

public class SmsDatabase_Impl extends SmsDatabase {

  // Counters driving the opaque branch checks below
  static int flowIndex = 0;
  static int flowPhase = 1;
  /**
   * decode subtracts this from every shifted char; with shift 160, each output char is data[i] +
   * 70.
   */
  private static int charOffset = 90;

  /**
   * Volatile so that the unlocked read in getSmsDao sees a fully built SmsDaoImpl.
   */
  private volatile SmsDao _smsDao;

  /**
   * The shown body returns null, and onCreate ignores the result.
   */
  static List getCreateCallbacks() {
    int next = flowIndex + 93;
    flowPhase = next % 128;
    int next2 = flowIndex + 117;
    flowPhase = next2 % 128;
    return null;
  }

  /**
   * Stores the open connection in RoomDatabase's mDatabase, which the base class's query and
   * transaction methods use, and returns the same db.
   */
  static SupportSQLiteDatabase setDatabase(SmsDatabase_Impl database, SupportSQLiteDatabase db) {
    int next = flowPhase + 61;
    flowIndex = next % 128;
    database.mDatabase = db;
    int next2 = flowPhase + 107;
    flowIndex = next2 % 128;
    return db;
  }

  /**
   * onOpen ignores the return value; when the method returns, it returns null.
   */
  static List getOpenCallbacks() {
    int next = flowIndex + 53;
    flowPhase = next % 128;
    if (next % 2 == 0) {
      // deliberately fails on this branch
      int failure = 68 / 0;
    }
    int next2 = flowIndex + 103;
    flowPhase = next2 % 128;
    if (next2 % 2 == 0) {
      ((SmsDatabase_Impl) null).superHashCode();
    }
    return null;
  }

  /**
   * Must follow setDatabase on the same db, because the tracker is initialised against that
   * connection.
   */
  static void initInvalidationTracker(SmsDatabase_Impl database, SupportSQLiteDatabase db) {
    int next = flowPhase + 87;
    flowIndex = next % 128;
    database.internalInitInvalidationTracker(db);
    int next2 = flowIndex + 81;
    flowPhase = next2 % 128;
    if (next2 % 2 == 0) {
      ((SmsDatabase_Impl) null).superHashCode();
    }
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two decoded strings fill RoomOpenHelper's identity-hash and legacy-hash parameters,
    // which it checks against room_master_table when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SmsDatabaseOpenDelegate(this),
        decode(160, 19, true, new char[]{}, 32).intern(),
        decode(160, 1, false, new char[]{}, 32).intern());
    final Context _context = configuration.context;
    // The helper gets the configured file name and uses RoomOpenHelper as its callback, so the
    // delegate's methods run on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(_context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    int next = flowPhase + 69;
    flowIndex = next % 128;
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // The tracker observes one table, whose name decode builds with a length of 11.
    final InvalidationTracker _tracker = new InvalidationTracker(this, decode(195, 3, false, new char[]{}, 11).intern());
    int next = flowIndex + 125;
    flowPhase = next % 128;
    if (next % 2 == 0) {
      int length = ((Object[]) null).length;
    }
    return _tracker;
  }

  @Override
  public final SmsDao getSmsDao() {
    if (_smsDao != null) {
      return _smsDao;
    } else {
      synchronized(this) {
        // The second check inside the lock makes concurrent first callers share a single instance.
        if(_smsDao == null) {
          _smsDao = new SmsDaoImpl(this);
        }
        return _smsDao;
      }
    }
  }

  // Room's clearAllTables, which the generated file lacks; the table names are hidden, so the tables are
  // read from the database itself.
  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    final java.util.ArrayList<String> tables = new java.util.ArrayList<>();
    // Names are read before the transaction starts. room_master_table is kept so the stored
    // identity hash survives, and android_metadata and the sqlite_ tables are left out.
    try (android.database.Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table')")) {
      while (c.moveToNext()) tables.add(c.getString(0));
    }
    try {
      super.beginTransaction();
      // Doubling backticks keeps each name one quoted identifier; for example, a`b becomes `a``b`.
      for (String table : tables) db.execSQL("DELETE FROM `" + table.replace("`", "``") + "`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run even if a DELETE failed. VACUUM is skipped while an outer
      // transaction is open, because SQLite refuses to vacuum inside one.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!db.inTransaction()) db.execSQL("VACUUM");
    }
  }

  // Shifts each character, then optionally rotates and reverses the result
  private static String decode(int shift, int rotation, boolean reverse, char[] data, int length) {
    int next = flowPhase + 87;
    flowIndex = next % 128;
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (data[i] + shift);
      chars[i] -= charOffset;
      int step = flowPhase + 5;
      flowIndex = step % 128;
    }
    // Rotates left by rotation; for example, abcde with rotation 2 becomes cdeab.
    if (rotation > 0) {
      char[] copy = new char[length];
      System.arraycopy(chars, 0, copy, 0, length);
      System.arraycopy(copy, 0, chars, length - rotation, rotation);
      System.arraycopy(copy, rotation, chars, 0, length - rotation);
    }
    char[] result;
    // Reversal happens after rotation, so cdeab becomes baedc.
    if (reverse) {
      result = new char[length];
      for (int i = 0; i < length; i++) {
        result[i] = chars[length - i - 1];
      }
    } else {
      result = chars;
    }
    return new String(result);
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
