package com.sysabex.data.repositories

import com.sysabex.repositories.message.audio.AudioMessageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The audio messages' repository. */
class AudioMessageRepositoryImpl : AudioMessageRepository {
    /** The listened receipts that wait to be sent (TimsRoomDatabase's offline_listened_audio_message). */
    class LocalDataSource {
        private val dao get() = com.sysabex.data.TimsRoomDatabase.getInstance(com.sysabex.bip.AppContextHolder.context).getRoomDao()

        fun offlineListenedAudio(entity: com.sysabex.entities.message.audio.OfflineListenedAudioMessageDomainEntity) = dao.insert(entity)

        fun deleteOfflineListenedAudio(pid: String) = dao.delete(pid)
    }

    val localDataSource = LocalDataSource()

    /** An audio message's length as its extra_b column stores it (milliseconds); 0 when it is no number. */
    fun parseDuration(value: String): Long = value.trim().toLongOrNull() ?: 0L

    /** The playback speed kept in the app's settings ("audio_speed", 1.0 until changed). */
    override fun getSpeedFlow(): Flow<Float> = speed(com.sysabex.bip.AppContextHolder.context)

    override suspend fun saveSpeed(speed: Float) {
        val context = com.sysabex.bip.AppContextHolder.context
        com.sysabex.biputil.PreferenceHelper.getPreferences(context).edit().putFloat(SPEED_KEY, speed).apply()
        speed(context).value = speed
    }

    private companion object {
        const val SPEED_KEY = "audio_speed"

        @Volatile
        var speedState: MutableStateFlow<Float>? = null

        fun speed(context: android.content.Context): MutableStateFlow<Float> = speedState ?: synchronized(this) {
            speedState ?: MutableStateFlow(
                com.sysabex.biputil.PreferenceHelper.getPreferences(context).getFloat(SPEED_KEY, 1.0f)
            ).also { speedState = it }
        }
    }
}
