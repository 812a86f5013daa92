package com.sysabex.entities.sql

/** The kind of an audio message: a voice record (message_type AUDIO_RECORD) or another audio file (AUDIO). */
enum class AudioType {
    RECORD,
    AUDIO;

    companion object {
        /** The kind of a message of [messageType]; null when it is no audio message. */
        @JvmStatic
        fun of(messageType: Int): AudioType? = when (messageType) {
            MessageType.AUDIO_RECORD.value -> RECORD
            MessageType.AUDIO.value -> AUDIO
            else -> null
        }
    }
}
