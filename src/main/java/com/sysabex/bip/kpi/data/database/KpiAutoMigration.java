package com.sysabex.bip.kpi.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * TimsRoomDatabase's auto-migrations without a spec, by selector: 2 is 10 to 11, 3 is 12 to 13, 4 is 13 to 14 (the
 * order TimsRoomDatabase declares them). The schema changes of these steps are nowhere in the tree, so they change
 * nothing.
 */
public final class KpiAutoMigration extends Migration {
    public KpiAutoMigration(int selector) {
        super(selector == 2 ? 10 : selector + 9, selector == 2 ? 11 : selector + 10);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
    }
}
