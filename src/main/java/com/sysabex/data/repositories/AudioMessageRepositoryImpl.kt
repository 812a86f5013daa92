package com.sysabex.data.repositories

import com.sysabex.repositories.message.audio.AudioMessageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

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

    /** The playback speed kept in the app's settings ("audio_speed", 1.0 until changed), now and on each change. */
    override fun getSpeedFlow(): Flow<Float> = callbackFlow {
        val preferences = preferences()
        trySend(preferences.getFloat(SPEED_KEY, 1.0f))
        val listener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { changed, key ->
            if (key == SPEED_KEY) trySend(changed.getFloat(SPEED_KEY, 1.0f))
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    override suspend fun saveSpeed(speed: Float) {
        preferences().edit().putFloat(SPEED_KEY, speed).apply()
    }

    private fun preferences() = com.sysabex.biputil.PreferenceHelper.getPreferences(com.sysabex.bip.AppContextHolder.context)

    private companion object {
        const val SPEED_KEY = "audio_speed"
    }
}
