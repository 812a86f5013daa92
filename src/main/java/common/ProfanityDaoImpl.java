package common;

import androidx.room.RoomDatabase;

/** ProfanityDao over the profanity database (the DAO ProfanityDatabase_Impl creates); no caller reads through it yet. */
public final class ProfanityDaoImpl extends ProfanityDao {
    private final RoomDatabase database;

    public ProfanityDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
