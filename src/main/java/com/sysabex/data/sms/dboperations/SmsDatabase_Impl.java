/*
 * Implements the abstract SMS database for Room. createOpenHelper wraps a delegate in
 * RoomOpenHelper and hands it to the configured factory. The delegate then reaches the inherited
 * callbacks and connection through the static accessors. createInvalidationTracker watches the
 * single blocked_sms table. blockedSmsDao lazily builds one DAO per database and caches it in a
 * volatile field.
 */
package com.sysabex.data.sms.dboperations;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SmsDatabase_Impl extends SmsDatabase {
  /**
   * Volatile so the unlocked first read in blockedSmsDao sees a reference fully published by
   * another thread.
   */
  public volatile BlockedSmsDaoImpl blockedSmsDaoCache;

  // Accessors used by the open helper delegate.
  public static List getCallbacksForDrop(SmsDatabase_Impl impl) {
    // The drop, create and open getters all return the same inherited callback list.
    return impl.mCallbacks;
  }

  public static List getCallbacksForCreate(SmsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(SmsDatabase_Impl impl, SupportSQLiteDatabase db) {
    // Stores the connection the delegate opened in the inherited mDatabase field.
    impl.mDatabase = db;
  }

  public static List getCallbacksForOpen(SmsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void initInvalidationTracker(SmsDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.internalInitInvalidationTracker(db);
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The two strings are passed as RoomOpenHelper's identity hash arguments, which it checks
    // against the hash recorded in an opened database.
    final SupportSQLiteOpenHelper.Callback _openCallback =
        new RoomOpenHelper(config, new SmsDatabaseOpenHelperDelegate(this),
            "386abc9e1361314e8dba078e6c3946cf", "1d370e6b6be1db84023c0ac62ca495e0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The concrete helper comes from the factory carried in the configuration, so it follows
    // whatever factory the builder set.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views; only blocked_sms
    // is tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "blocked_sms");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, since the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `blocked_sms`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when the DELETE throws; VACUUM runs only outside a transaction.
      super.endTransaction();
      // A full WAL checkpoint first moves logged pages into the main file, so the VACUUM after it
      // compacts the complete data.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) _db.execSQL("VACUUM");
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty list because it needs no type converters.
    _typeConvertersMap.put(BlockedSmsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Version 1 has no auto-migrations, so no specs are required and none are returned below.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public BlockedSmsDao blockedSmsDao() {
    // Double-checked locking: if two threads both see null, the first to lock creates the DAO, and
    // the second re-checks inside the lock and returns that same instance.
    if (blockedSmsDaoCache != null) {
      return blockedSmsDaoCache;
    } else {
      synchronized(this) {
        if(blockedSmsDaoCache == null) {
          blockedSmsDaoCache = new BlockedSmsDaoImpl(this);
        }
        return blockedSmsDaoCache;
      }
    }
  }
}
