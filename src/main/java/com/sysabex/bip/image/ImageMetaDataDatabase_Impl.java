/*
 * Implements the Room database for the image_meta_datas table. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema, then builds the
 * platform open helper from the given configuration. Table creation, the validation map and the
 * DAO all describe the same six columns keyed by bipId, so a change to the entity has to be
 * mirrored in each place. The DAO is created once per database on first request, and
 * clearAllTables empties the table inside a transaction.
 */
package com.sysabex.bip.image;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageMetaDataDatabase_Impl extends ImageMetaDataDatabase {
  // Cached DAO; volatile so the lock-free read in getImageMetaDataDao sees a fully constructed
  // object.
  public volatile ImageMetaDataDao _imageMetaDataDao;

  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 must match the @Database version, and the first hash passed after the
    // delegate is the same identity hash written to room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // bipId is the TEXT primary key; width, height and imageId are NOT NULL integers, while
        // thumb and imagePath may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `image_meta_datas` (`bipId` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `thumb` TEXT, `imagePath` TEXT, `imageId` INTEGER NOT NULL, PRIMARY KEY(`bipId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row with id 42 holding the schema identity hash, and
        // INSERT OR REPLACE keeps it at one row if creation runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'afe1c95c4455f08349e13fcbe0dbcd47')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the data table is dropped here; registered callbacks are then told the migration
        // was destructive.
        db.execSQL("DROP TABLE IF EXISTS `image_meta_datas`");
        // mCallbacks may be null when no callbacks were registered, hence the check before looping
        // over the local copy.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the opened database first, so that the invalidation tracker and the onOpen
        // callbacks below run with the database already set.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Builds the expected table shape; each Column gives name, SQL type, NOT NULL flag and
        // primary-key position (1 for bipId, 0 for every other column).
        final HashMap<String, TableInfo.Column> _columnsImageMetaDatas = new HashMap<String, TableInfo.Column>(6);
        _columnsImageMetaDatas.put("bipId", new TableInfo.Column("bipId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageMetaDatas.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageMetaDatas.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageMetaDatas.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageMetaDatas.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageMetaDatas.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so empty sets take part in the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageMetaDatas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageMetaDatas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageMetaDatas = new TableInfo("image_meta_datas", _columnsImageMetaDatas, _foreignKeysImageMetaDatas, _indicesImageMetaDatas);
        // Reads the actual table from the open database; any difference fails validation and the
        // message shows both shapes, e.g. a missing imageId column would appear only under
        // Expected.
        final TableInfo _existingImageMetaDatas = TableInfo.read(db, "image_meta_datas");
        if (!_infoImageMetaDatas.equals(_existingImageMetaDatas)) {
          return new RoomOpenHelper.ValidationResult(false, "image_meta_datas(com.sysabex.bip.image.ImageMetaDataEntity).\n"
                  + " Expected:\n" + _infoImageMetaDatas + "\n"
                  + " Found:\n" + _existingImageMetaDatas);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "afe1c95c4455f08349e13fcbe0dbcd47", "500b6fdd2a923f056d5f950ea4f5ab4e");
    // Passes the database name from the configuration and the callback to the configured factory,
    // which produces the helper the file is opened through.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so image_meta_datas is the only table watched for
    // invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "image_meta_datas");
  }

  @Override
  public final void clearAllTables() {
    // Must not run on the main thread, because the delete and the cleanup below do disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside a transaction makes the wipe all-or-nothing; endTransaction in finally
      // commits only if setTransactionSuccessful was reached, and rolls back otherwise.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `image_meta_datas`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!androidx.media3.extractor.mp4.b.G(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAO needs no type converters, so it maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ImageMetaDataDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list below are
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final ImageMetaDataDao getImageMetaDataDao() {
    // Fast path without locking; the synchronized block rechecks so concurrent first calls still
    // create a single DAO bound to this database.
    if (_imageMetaDataDao != null) {
      return _imageMetaDataDao;
    } else {
      synchronized(this) {
        if(_imageMetaDataDao == null) {
          _imageMetaDataDao = new ImageMetaDataDao(this);
        }
        return _imageMetaDataDao;
      }
    }
  }
}
