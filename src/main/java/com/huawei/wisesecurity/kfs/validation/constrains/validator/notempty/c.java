package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty;

import android.database.Cursor;

import com.sysabex.biputil.CursorUtils;
import com.sysabex.biputil.ui.base.customviews.collageview.PuzzleLayout;
import com.sysabex.entities.sql.ServiceEntity;

/** The search rows' helpers under an obfuscated library name: collage layouts, service rows from a cursor. */
public final class c {
    private c() {
    }

    /** A collage of the given number of pieces, of the given arrangement. */
    public static PuzzleLayout p(int pieces, int type) {
        return new PuzzleLayout(pieces, type);
    }

    /** A services row (the search's services projection) as a service. */
    public static ServiceEntity q(Cursor cursor) {
        return new ServiceEntity(
                string(cursor, "service_jid"),
                string(cursor, "service_name"),
                stringOrNull(cursor, "description"),
                stringOrNull(cursor, "service_icon"),
                flag(cursor, "is_service_demo_account"),
                flag(cursor, "is_service_registered"),
                flag(cursor, "is_service_subscriptable"),
                number(cursor, "service_id"));
    }

    private static String stringOrNull(Cursor cursor, String column) {
        int i = CursorUtils.getColumnIndex(cursor, column);
        return i < 0 || cursor.isNull(i) ? null : cursor.getString(i);
    }

    private static String string(Cursor cursor, String column) {
        String value = stringOrNull(cursor, column);
        return value == null ? "" : value;
    }

    private static boolean flag(Cursor cursor, String column) {
        return number(cursor, column) == 1L;
    }

    private static long number(Cursor cursor, String column) {
        int i = CursorUtils.getColumnIndex(cursor, column);
        return i < 0 || cursor.isNull(i) ? 0L : cursor.getLong(i);
    }

    /** A time span in milliseconds (the flows' debounce takes it). */
    public static long C(int value, kotlin.time.DurationUnit unit) {
        return java.util.concurrent.TimeUnit.valueOf(unit.name()).toMillis(value);
    }
}
