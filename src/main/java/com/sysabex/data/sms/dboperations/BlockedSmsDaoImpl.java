/*
 * Builds two statement adapters for blocked_sms on the given RoomDatabase. Each adapter supplies
 * its SQL once and binds a BlockedSms's fields into it on each call. Inserts bind both id and
 * address, while deletes bind only id, so a row is matched by its key alone.
 */
package com.sysabex.data.sms.dboperations;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** The generated form of BlockedSmsDao: the insert and delete statements the SMS helpers run in their transactions. */
public final class BlockedSmsDaoImpl extends BlockedSmsDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<BlockedSms> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<BlockedSms> deletionAdapter;

    public BlockedSmsDaoImpl(@NonNull RoomDatabase db) {
        super(db);
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<BlockedSms>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which is the default of a new
                // BlockedSms's int, so SQLite assigns the next row id. Any other id is inserted as
                // given, and OR ABORT fails the statement if that id already exists.
                return "INSERT OR ABORT INTO `blocked_sms` (`id`,`address`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, BlockedSms entity) {
                statement.bindLong(1, entity.id);
                // address is the nullable column, so a null must be bound as SQL NULL instead of
                // passed to bindString.
                if (entity.address == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.address);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BlockedSms>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Matches on the primary key only, so an unsaved entity with id 0 deletes nothing.
                return "DELETE FROM `blocked_sms` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, BlockedSms entity) {
                statement.bindLong(1, entity.id);
            }
        };
    }
}
