package com.sysabex.repositories.message.audio

import kotlinx.coroutines.flow.Flow

/** The audio messages' playback speed, as the player header reads and changes it. */
interface AudioMessageRepository : AudioRepositoryHolder {
    /** The kept playback speed, now and on each change. */
    fun getSpeedFlow(): Flow<Float>

    suspend fun saveSpeed(speed: Float)
}
