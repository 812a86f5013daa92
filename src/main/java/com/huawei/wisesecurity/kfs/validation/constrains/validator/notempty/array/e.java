package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.sql.MessageContext;

/** The app's jid and text-field helpers under an obfuscated library name. */
public final class e {
    private e() {
    }

    /** Cuts the field's text to its first {@code maxCharacters} characters (as a user counts them); the cursor goes to the end. */
    public static void f(android.widget.EditText field, int maxCharacters) {
        String text = field.getText().toString();
        java.text.BreakIterator characters = java.text.BreakIterator.getCharacterInstance();
        characters.setText(text);
        int end = characters.following(0);
        for (int i = 1; i < maxCharacters && end != java.text.BreakIterator.DONE; i++) {
            end = characters.next();
        }
        if (end != java.text.BreakIterator.DONE && end < text.length()) {
            field.setText(text.substring(0, end));
            field.setSelection(end);
        }
    }

    /** The MessageContext value of a jid: group, broadcast, service, else one-to-one. */
    public static int y(String jid) {
        if (JidUtils.isGroupJid(jid)) {
            return MessageContext.GROUP.getValue();
        }
        if (JidUtils.isBroadcastJid(jid)) {
            return MessageContext.BROADCAST.getValue();
        }
        if (JidUtils.isServiceJid(jid)) {
            return MessageContext.SERVICE.getValue();
        }
        return MessageContext.NORMAL.getValue();
    }

    /** Whether the other side of a call offers a feature ("hold", "dtmf"): it names it in its call parameters. */
    public static boolean S(String feature, org.linphone.core.CallParams params) {
        return params != null && params.getCustomHeader(feature) != null;
    }

    /** The call parameters, handed on unchanged (nothing reads more from them here). */
    public static org.linphone.core.CallParams O(org.linphone.core.CallParams params) {
        return params;
    }

    /** The listened_audio_message row of an entity (pid, jid, time). */
    public static android.content.ContentValues b(com.sysabex.entities.sql.ListenedAudioMessageEntity entity) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("pid", entity.getPid());
        values.put("jid", entity.getJid());
        values.put("time", entity.getTime());
        return values;
    }

    /** The listened_audio_message rows of the cursor (pid, jid, time), from its current position on. */
    public static java.util.List<com.sysabex.entities.sql.ListenedAudioMessageEntity> c(android.database.Cursor cursor) {
        java.util.List<com.sysabex.entities.sql.ListenedAudioMessageEntity> rows = new java.util.ArrayList<>();
        int pid = cursor.getColumnIndexOrThrow("pid");
        int jid = cursor.getColumnIndexOrThrow("jid");
        int time = cursor.getColumnIndexOrThrow("time");
        while (cursor.moveToNext()) {
            rows.add(new com.sysabex.entities.sql.ListenedAudioMessageEntity(cursor.getString(pid), cursor.getString(jid), cursor.getLong(time)));
        }
        return rows;
    }

    /** A chat's image folder: sent copies (sent) or received ones, under the app's files; hidden folders start with a dot. */
    public static java.io.File K(String jid, boolean sent, boolean hidden) {
        return chatMediaDir("images", jid, sent, hidden);
    }

    /** A chat's video folder, as {@link #K}. */
    public static java.io.File P(String jid, boolean sent, boolean hidden) {
        return chatMediaDir("videos", jid, sent, hidden);
    }

    private static java.io.File chatMediaDir(String kind, String jid, boolean sent, boolean hidden) {
        java.io.File dir = new java.io.File(com.sysabex.bip.AppContextHolder.getContext().getFilesDir(),
                (hidden ? "." : "") + kind + "/" + (sent ? "sent" : "received") + "/" + jid);
        dir.mkdirs();
        return dir;
    }

    /** Whether a media address is one the app downloads from: http(s) on the file server's host (setting file_base_url). */
    public static boolean k(String url) {
        if (url == null) {
            return false;
        }
        android.net.Uri media = android.net.Uri.parse(url);
        String host = android.net.Uri.parse(com.sysabex.data.domainmanager.DomainManager.getBaseUrl(
                com.sysabex.data.domainmanager.DomainType.FILE)).getHost();
        return host != null && host.equalsIgnoreCase(media.getHost())
                && ("https".equals(media.getScheme()) || "http".equals(media.getScheme()));
    }
}
