package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import java.util.ArrayList;
import java.util.List;

/** The app's own helpers (rows read from a cursor, picked files, call controls, iris events) under an obfuscated library name. */
public final class c {
    private c() {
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

    /** A call control bar button of this type, with its icon and description. */
    public static com.sysabex.bip.voip.impl.incoming.control.CallControlItem p(
            com.sysabex.bip.voip.impl.incoming.control.CallControlView view,
            com.sysabex.bip.voip.impl.incoming.control.CallControlType type, boolean enabled, boolean activated) {
        int icon;
        int description;
        switch (type) {
            case SPEAKER: icon = com.sysabex.bip.R.drawable.ic_voip_call_speaker; description = com.sysabex.bip.R.string.in_call_control_speaker; break;
            case VIDEO: icon = com.sysabex.bip.R.drawable.ic_voip_call_video; description = com.sysabex.bip.R.string.in_call_control_video; break;
            case MIC: icon = com.sysabex.bip.R.drawable.ic_voip_call_mic; description = com.sysabex.bip.R.string.audioCallMuteBtnDesc; break;
            case BLUETOOTH: icon = com.sysabex.bip.R.drawable.ic_voip_call_bluetooth; description = com.sysabex.bip.R.string.in_call_control_bluetooth; break;
            case DIAL_PAD: icon = com.sysabex.bip.R.drawable.ic_voip_call_dialpad; description = com.sysabex.bip.R.string.in_call_control_dialpad; break;
            case CAMERA: icon = com.sysabex.bip.R.drawable.ic_voip_call_camera; description = com.sysabex.bip.R.string.in_call_control_camera; break;
            default: icon = com.sysabex.bip.R.drawable.ic_voip_call_hangup; description = com.sysabex.bip.R.string.in_call_control_hangup; break;
        }
        return new com.sysabex.bip.voip.impl.incoming.control.CallControlItem(type, icon, description, enabled, activated,
                0, com.sysabex.bip.voip.impl.incoming.control.CallControlItem.IconAnimation.NO_ANIMATION, 0f);
    }

    /** Whether the control bar's slide animations run with taps (the audio screen's bar stays put). */
    public static void t(com.sysabex.bip.voip.impl.incoming.control.CallControlView view, boolean interactive) {
        view.setInteractive(interactive);
    }

    /** A location message's text: a map link to the point at the given zoom. */
    public static String O(android.content.Context context, String latitude, String longitude, String zoom) {
        return "geo:" + latitude + "," + longitude + "?z=" + zoom;
    }
}
