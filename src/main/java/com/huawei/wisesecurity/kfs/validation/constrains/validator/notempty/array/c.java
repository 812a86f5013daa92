package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The app's collection helpers (Kotlin's toList/toMutableList) under an obfuscated library name. */
public final class c {
    private c() {
    }

    /** The map's values as a list (Map.values.toList()). */
    public static <V> ArrayList<V> k0(Map<?, V> map) {
        return new ArrayList<>(map.values());
    }

    /** A mutable copy of the collection (toMutableList()). */
    public static <T> ArrayList<T> l0(Collection<T> items) {
        return new ArrayList<>(items);
    }

    /** A one-element list (listOf(element)). */
    public static <T> List<T> i0(T element) {
        return Collections.singletonList(element);
    }

    /** The elements as a list (listOf(vararg elements)). */
    public static <T> List<T> j0(T[] elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    /** The elements as a list (listOf(vararg elements)), as the startup initializers' dependencies() call it. */
    public static <T> List<T> n0(T[] elements) {
        return j0(elements);
    }

    /** Iris view model events as a web page takes them (IrisTokenReceived, IrisForceTokenReceived, IrisTokenError). */
    public static kotlinx.coroutines.flow.Flow<Object> H(kotlinx.coroutines.flow.Flow<com.sysabex.bip.iris.ui.IrisEvent> events) {
        return com.sysabex.bip.iris.ui.IrisEventsKt.toPageEvents(events);
    }

    /** The group_participants rows of the cursor (group_jid, user_jid), from its current position on. */
    public static List<com.sysabex.entities.sql.GroupParticipantEntity> a(android.database.Cursor cursor) {
        List<com.sysabex.entities.sql.GroupParticipantEntity> rows = new ArrayList<>();
        int groupJid = cursor.getColumnIndexOrThrow("group_jid");
        int userJid = cursor.getColumnIndexOrThrow("user_jid");
        while (cursor.moveToNext()) {
            rows.add(new com.sysabex.entities.sql.GroupParticipantEntity(cursor.getString(groupJid), cursor.getString(userJid)));
        }
        return rows;
    }

    /** The file path a picked image's Uri stands for (a file: Uri's path, else the media store's _data column), or null. */
    public static String Q(android.content.Context context, android.net.Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An image's MIME type (image/...). */
    public static boolean f0(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
