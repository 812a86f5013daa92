package com.sysabex.data.repositories

import com.sysabex.repositories.message.audio.AudioRepositoryHolder

/** The audio messages' repository. */
class AudioMessageRepositoryImpl : AudioRepositoryHolder {
    /** An audio message's length as its extra_b column stores it (milliseconds); 0 when it is no number. */
    fun parseDuration(value: String): Long = value.trim().toLongOrNull() ?: 0L
}
