/*
 * After a successful send, deletes the offline listened-audio record matching the given pid.
 */
package com.sysabex.bip.data.repository.audio

import com.sysabex.data.repositories.AudioMessageRepositoryImpl

/**
 * Throws ClassCastException when audioRepositoryHolder is not an AudioMessageRepositoryImpl.
 */
internal suspend fun ListenedAudioMessageSenderImpl.onMessageSentSave(pid: String) {
    (audioRepositoryHolder as AudioMessageRepositoryImpl).localDataSource.deleteOfflineListenedAudio(pid)
}
