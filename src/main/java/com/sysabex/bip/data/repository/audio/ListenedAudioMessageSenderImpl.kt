package com.sysabex.bip.data.repository.audio

import com.sysabex.repositories.message.audio.AudioRepositoryHolder

/**
 * Sends the listened receipts of audio messages; a receipt that fails is kept in the audio repository's local store and
 * dropped once sent (its steps are the extensions beside it: onMessageSendErrorSave, onMessageSentSave).
 */
class ListenedAudioMessageSenderImpl(val audioRepositoryHolder: AudioRepositoryHolder)
