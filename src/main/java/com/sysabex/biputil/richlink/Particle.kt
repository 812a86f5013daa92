package com.sysabex.biputil.richlink

/** A cached link preview: the fetched Open Graph data, when it was fetched, and the language it was fetched in. */
data class Particle(val ogData: OGData, val time: Long, val locale: String)
