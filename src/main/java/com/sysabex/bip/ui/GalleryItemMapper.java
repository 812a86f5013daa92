/*
 * Turns the picker's contacts into a list of users: selector 0 takes a list of search words and
 * queries the picker with them, and any other selector takes a ready cursor; read then maps the
 * cursor's rows into users and closes it.
 */
package com.sysabex.bip.ui;

import android.database.Cursor;

import com.sysabex.data.sql.contracts.TimsUserCursorMapper;
import com.sysabex.entities.Sql.UserEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/** The picker's contacts as users: 1 the loaded cursor, 0 the search words (queried, then read). */
public final class GalleryItemMapper implements Function<Object, List<UserEntity>> {
    private final TimsUserPickerActivity picker;
    private final int selector;

    public GalleryItemMapper(TimsUserPickerActivity picker, int selector) {
        this.picker = picker;
        this.selector = selector;
    }

    @Override
    public List<UserEntity> apply(Object value) {
        // Any selector other than 0 casts the value to Cursor, so a value of another type throws.
        Cursor cursor = selector == 0 ? picker.queryContacts(new ArrayList<>((List<?>) value)) : (Cursor) value;
        return read(cursor);
    }

    static List<UserEntity> read(Cursor cursor) {
        List<UserEntity> users = new ArrayList<>();
        // A null cursor gives an empty list.
        if (cursor == null) return users;
        try {
            while (cursor.moveToNext()) users.add(TimsUserCursorMapper.fromCursor(cursor));
        } finally {
            cursor.close();
        }
        return users;
    }
}
