/*
 * Takes Room's schema from version 11 to 12; the drop runs first and the spec's post-migrate hook
 * then gets the same database.
 */
package com.sysabex.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** TimsRoomDatabase's auto-migration 11 to 12: conference_rooms is deleted (DropConferenceTableMigration's @DeleteTable). */
final class AutoMigration11To12 extends Migration {
    private final TimsRoomDatabase.DropConferenceTableMigration spec = new TimsRoomDatabase.DropConferenceTableMigration();

    AutoMigration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // IF EXISTS lets this pass when the table was never created.
        database.execSQL("DROP TABLE IF EXISTS `conference_rooms`");
        spec.onPostMigrate(database);
    }
}
