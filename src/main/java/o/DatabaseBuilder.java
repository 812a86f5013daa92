package o;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Room's database builder under the name the SMS database calls. */
public final class DatabaseBuilder {
    private DatabaseBuilder() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> create(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }
}
