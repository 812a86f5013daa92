package com.sysabex.data.util

/** A chat was archived or taken out of the archive on the phone. */
data class ParticleLayout(val jid: String?, val archiveState: Boolean)
