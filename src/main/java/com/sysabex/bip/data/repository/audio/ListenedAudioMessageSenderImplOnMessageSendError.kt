/*
 * When sending fails, hands the listened-audio entity to the repository's local data source
 * through offlineListenedAudio.
 */
package com.sysabex.bip.data.repository.audio

import com.sysabex.data.repositories.AudioMessageRepositoryImpl
import com.sysabex.entities.message.audio.OfflineListenedAudioMessageDomainEntity

/**
 * Precondition: audioRepositoryHolder must be an AudioMessageRepositoryImpl, or this cast throws
 * ClassCastException.
 */
internal suspend fun ListenedAudioMessageSenderImpl.onMessageSendErrorSave(entity: OfflineListenedAudioMessageDomainEntity) {
    (audioRepositoryHolder as AudioMessageRepositoryImpl).localDataSource.offlineListenedAudio(entity)
}
