package com.sysabex.data.dao;

import androidx.room.RoomDatabase;

/**
 * TimsRoomDatabase's offline_listened_audio_message DAO (getRoomDao): the listened receipts of audio messages that could
 * not be sent, kept until they go out.
 */
public class OfflineListenedAudioDao {
    private final RoomDatabase database;

    public OfflineListenedAudioDao(RoomDatabase database) {
        this.database = database;
    }

    /** Keeps the receipt (a second one for the same message replaces the first). */
    public void insert(com.sysabex.entities.message.audio.OfflineListenedAudioMessageDomainEntity entity) {
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO offline_listened_audio_message (pid, time, toJid, messageContext, groupJid) VALUES (?, ?, ?, ?, ?)",
                new Object[]{entity.getPid(), entity.getTime(), entity.getToJid(), entity.getMessageContext(), entity.getGroupJid()});
    }

    /** Drops the receipt of the message (it was sent). */
    public void delete(String pid) {
        database.getOpenHelper().getWritableDatabase().execSQL(
                "DELETE FROM offline_listened_audio_message WHERE pid = ?", new Object[]{pid});
    }
}
