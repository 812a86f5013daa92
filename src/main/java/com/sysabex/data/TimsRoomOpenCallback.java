/*
 * The Room open-helper delegate of the version-14 database: createAllTables builds the ten tables
 * and writes IDENTITY_HASH into room_master_table, dropAllTables drops the ten names in TABLES,
 * and onCreate, onOpen and the drop relay db through dispatch to the callbacks held by the
 * TimsRoomDatabase_Impl.
 */
package com.sysabex.data;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Creates and opens TimsRoomDatabase (version 14). The tables are those of its migrations (services, discover_view,
 * heroes, adjustToken, gcm_entities) and of its entity classes; push_packets and emergency show no columns in the
 * tree and hold only their row id.
 */
final class TimsRoomOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * Room compares this with the hash stored in room_master_table row 42 when opening; a database
     * written under another hash is not accepted as this schema.
     */
    static final String IDENTITY_HASH = "6f728d0b81c2f93ff050505a8c35a4bf";
    /**
     * Must name every table createAllTables makes, so a destructive drop leaves none behind; a new
     * table goes into both places.
     */
    private static final String[] TABLES = {"push_packets", "gcm_entities", "emergency", "discover_view", "heroes",
            "services", "adjustToken", "unprocessed_xmpp_messages", "offline_listened_audio_message", "in_app_purchase_service"};
    private final TimsRoomDatabase_Impl database;

    TimsRoomOpenCallback(TimsRoomDatabase_Impl database) {
        // 14 is the version Room records for a database this delegate creates.
        super(14);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `push_packets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `gcm_entities` (`key` TEXT PRIMARY KEY NOT NULL, `value` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `emergency` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `discover_view` (`_id` TEXT PRIMARY KEY NOT NULL, `serviceId` INTEGER, "
                + "`version` INTEGER, `type` TEXT, `name` TEXT, `categoryId` INTEGER NOT NULL)");
        // heroid lacks NOT NULL, but as an INTEGER PRIMARY KEY it is the rowid, so a null insert
        // gets a generated id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `heroes` (`heroid` INTEGER PRIMARY KEY AUTOINCREMENT, `herourl` TEXT, "
                + "`directurl` TEXT, `version` INTEGER, `name` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, "
                + "`contenturl` TEXT, `desc` TEXT, `defmsg` TEXT, `serviceimage` TEXT, `trendserviceimage` TEXT, `icon` TEXT, "
                + "`visible` INTEGER, `searchable` INTEGER, `subscription` INTEGER, `servicejid` TEXT, `version` INTEGER, "
                + "`demoaccount` INTEGER, `registered` INTEGER, `mute` INTEGER NOT NULL, `warmwelcome` INTEGER, "
                + "`allowedbuzz` INTEGER, `permission` INTEGER, `permissiontext` TEXT, `isActive` INTEGER, "
                + "`warmWelcomeLastMsgTime` INTEGER NOT NULL, `isBlocked` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `adjustToken` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`serviceId` TEXT NOT NULL, `tokenType` TEXT NOT NULL, `token` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `unprocessed_xmpp_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`xml` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_listened_audio_message` (`pid` TEXT PRIMARY KEY NOT NULL, "
                + "`time` INTEGER NOT NULL, `toJid` TEXT NOT NULL, `messageContext` INTEGER NOT NULL, `groupJid` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `in_app_purchase_service` (`id` INTEGER PRIMARY KEY NOT NULL, "
                + "`name` TEXT NOT NULL, `jid` TEXT NOT NULL)");
        // The master row keeps the hash; INSERT OR REPLACE on id 42 leaves one row however often
        // this runs, and the hash goes in as a bound argument.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // IF EXISTS lets the drop pass when some tables are missing.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // Drop callbacks run only after all tables are gone.
        dispatch(TimsRoomDatabase_Impl.getDropCallbacks(database), db, 2);
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        dispatch(TimsRoomDatabase_Impl.getCreateCallbacks(database), db, 0);
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The Impl is given db and its invalidation tracker set up before any open callback runs,
        // so callbacks see an attached database.
        TimsRoomDatabase_Impl.setDatabase(database, db);
        TimsRoomDatabase_Impl.initInvalidationTracker(database, db);
        dispatch(TimsRoomDatabase_Impl.getOpenCallbacks(database), db, 1);
    }

    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // No table is compared: the result is valid for whatever db holds.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** Hands db to each of the database's callbacks: 0 onCreate, 1 onOpen, 2 onDestructiveMigration. */
    @SuppressWarnings("unchecked")
    private static void dispatch(List callbacks, SupportSQLiteDatabase db, int event) {
        // A null list means no callbacks, and nothing runs.
        if (callbacks == null) {
            return;
        }
        for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
            if (event == 0) {
                callback.onCreate(db);
            } else if (event == 1) {
                callback.onOpen(db);
            } else {
                // Any event other than 0 or 1 is taken as a destructive migration.
                callback.onDestructiveMigration(db);
            }
        }
    }
}
