package o;

import androidx.room.RoomDatabase;

/** SmsDao over the older SMS database (the DAO SmsDatabase_Impl creates); no caller reads through it. */
public final class SmsDaoImpl extends SmsDao {
    private final RoomDatabase database;

    public SmsDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
