/*
 * Immutable record pairing a pid with a jid and a Long time.
 */
package com.sysabex.entities.sql

data class ListenedAudioMessageEntity(val pid: String, val jid: String, val time: Long)
