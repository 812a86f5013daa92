package com.sysabex.data.cache

/** The content a row's mapping reads, tagged with the mapper that reads it. */
class ParticlesContent(val tag: String)
