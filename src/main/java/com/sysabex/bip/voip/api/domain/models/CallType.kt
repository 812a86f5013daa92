package com.sysabex.bip.voip.api.domain.models

/** The kind of a one-to-one call as its screen shows it (INIT until known). */
enum class CallType { INIT, AUDIO_CALL, VIDEO_CALL, NETWORK_CALL }
