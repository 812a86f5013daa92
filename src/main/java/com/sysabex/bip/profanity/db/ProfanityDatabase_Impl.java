package com.sysabex.bip.profanity.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import common.ChangeTracker;
import o.CharDecrypter;
import common.DatabaseConfig;
import common.ProfanityDao;
import common.ProfanityDaoImpl;
import common.SchemaOpenHelper;
import common.SqlDatabase;
import common.SqlOpenHelper;

public final class ProfanityDatabase_Impl extends ProfanityDatabase {
    static int opCounter = 1;
    private volatile ProfanityDao profanityDao;
    static int lastIndex;
    private static long decodeKey = 4777892372169243796L;

    static List<RoomDatabase.Callback> access$2400(ProfanityDatabase_Impl impl) {
        final int n = opCounter + 33;
        lastIndex = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        if (n % 2 != 0) {
            final int n2 = 5 / 0;
        }
        final int n3 = lastIndex + 107;
        opCounter = n3 % 128;
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$2500(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 115;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        final int n2 = lastIndex + 21;
        opCounter = n2 % 128;
        if (n2 % 2 != 0) {
            return callbacks;
        }
        ((ProfanityDatabase_Impl) null).hashCode();
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$2600(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 15;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        if (n % 2 == 0) {
            final int n2 = 51 / 0;
        }
        final int n3 = lastIndex + 75;
        opCounter = n3 % 128;
        if (n3 % 2 != 0) {
            return callbacks;
        }
        final int n4 = 29 / 0;
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$2700(ProfanityDatabase_Impl impl) {
        final int n = opCounter + 105;
        lastIndex = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        if (n % 2 != 0) {
            ((ProfanityDatabase_Impl) null).hashCode();
        }
        final int n2 = opCounter + 57;
        lastIndex = n2 % 128;
        return callbacks;
    }

    static SqlDatabase access$2800(ProfanityDatabase_Impl impl, SqlDatabase db) {
        final int n = lastIndex + 81;
        opCounter = n % 128;
        impl.mDatabase = db;
        if (n % 2 == 0) {
            ((ProfanityDatabase_Impl) null).hashCode();
        }
        final int n2 = lastIndex + 23;
        opCounter = n2 % 128;
        if (n2 % 2 != 0) {
            return db;
        }
        final int n3 = 48 / 0;
        return db;
    }

    static List<RoomDatabase.Callback> access$2900(ProfanityDatabase_Impl impl) {
        final int n = opCounter + 123;
        lastIndex = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        final int n2 = lastIndex + 97;
        opCounter = n2 % 128;
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$3000(ProfanityDatabase_Impl impl) {
        final int n = opCounter + 95;
        lastIndex = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        if (n % 2 != 0) {
            final int n2 = 85 / 0;
        }
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$3100(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 63;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        if (n % 2 == 0) {
            final int length = ((Object[]) null).length;
        }
        return callbacks;
    }

    static void access$3200(ProfanityDatabase_Impl impl, SqlDatabase db) {
        final int n = opCounter + 41;
        lastIndex = n % 128;
        impl.internalInitInvalidationTracker(db);
        if (n % 2 != 0) {
            final int length = ((Object[]) null).length;
        }
    }

    static List<RoomDatabase.Callback> access$3300(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 43;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        final int n2 = lastIndex + 17;
        opCounter = n2 % 128;
        if (n2 % 2 == 0) {
            final int length = ((Object[]) null).length;
        }
        return callbacks;
    }

    static List<RoomDatabase.Callback> access$3400(ProfanityDatabase_Impl impl) {
        final int n = lastIndex + 125;
        opCounter = n % 128;
        final List<RoomDatabase.Callback> callbacks = impl.mCallbacks;
        if (n % 2 == 0) {
            ((ProfanityDatabase_Impl) null).hashCode();
        }
        return callbacks;
    }

    @Override
    public final SqlOpenHelper createOpenHelper(final DatabaseConfig config) {
        final SchemaOpenHelper billRoomOpenHelper = new SchemaOpenHelper(config, new ProfanityDatabase_Impl$4(this),
                decodeString(new char[0]).intern(), decodeString(new char[0]).intern());
        final Context context = config.context;
        final SqlOpenHelper.Configuration.Builder builder = new SqlOpenHelper.Configuration.Builder(context);
        builder.name = config.name;
        builder.callback = billRoomOpenHelper;
        final SqlOpenHelper.Configuration configuration = builder.build();
        final SqlOpenHelper helper = config.openHelperFactory.create(configuration);
        final int n = ProfanityDatabase_Impl.opCounter + 67;
        ProfanityDatabase_Impl.lastIndex = n % 128;
        if (n % 2 == 0) {
            return helper;
        }
        final int n2 = 52 / 0;
        return helper;
    }

    @Override
    public final ChangeTracker createInvalidationTracker() {
        final ChangeTracker billInvalidationTracker = new ChangeTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), decodeString(new char[0]).intern());
        final int n = ProfanityDatabase_Impl.lastIndex + 55;
        ProfanityDatabase_Impl.opCounter = n % 128;
        int i;
        if (n % 2 != 0) {
            i = 1;
        }
        else {
            i = 0;
        }
        if (i != 0) {
            return billInvalidationTracker;
        }
        final int length = ((Object[]) null).length;
        return billInvalidationTracker;
    }

    @Override
    public final ProfanityDao getProfanityDao() {
        if (this.profanityDao != null) {
            return this.profanityDao;
        }
        synchronized (this) {
            if (this.profanityDao == null) {
                this.profanityDao = new ProfanityDaoImpl(this);
            }
            return this.profanityDao;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(char[] src) {
        final int lastIndex = ProfanityDatabase_Impl.lastIndex;
        final int n = 117 + lastIndex;
        ProfanityDatabase_Impl.opCounter = n % 128;
        src = CharDecrypter.decrypt(ProfanityDatabase_Impl.decodeKey, src);
        for (int i = 4; i < src.length; ++i) {
            src[i] = (char) (src[i] ^ src[i % 4] ^ (i - 4) * ProfanityDatabase_Impl.decodeKey);
            final int n2 = 13 + ProfanityDatabase_Impl.lastIndex;
            ProfanityDatabase_Impl.opCounter = n2 % 128;
        }
        return new String(src, 4, src.length - 4);
    }
}
