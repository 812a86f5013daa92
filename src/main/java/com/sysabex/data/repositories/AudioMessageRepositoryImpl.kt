package com.sysabex.data.repositories

import com.sysabex.repositories.message.audio.AudioRepositoryHolder

/** The audio messages' repository. */
class AudioMessageRepositoryImpl : AudioRepositoryHolder {
    /** The listened receipts that wait to be sent (TimsRoomDatabase's offline_listened_audio_message). */
    class LocalDataSource {
        private val dao get() = com.sysabex.data.TimsRoomDatabase.getInstance(com.sysabex.bip.AppContextHolder.context).getRoomDao()

        fun offlineListenedAudio(entity: com.sysabex.entities.message.audio.OfflineListenedAudioMessageDomainEntity) = dao.insert(entity)

        fun deleteOfflineListenedAudio(pid: String) = dao.delete(pid)
    }

    val localDataSource = LocalDataSource()

    /** An audio message's length as its extra_b column stores it (milliseconds); 0 when it is no number. */
    fun parseDuration(value: String): Long = value.trim().toLongOrNull() ?: 0L
}
