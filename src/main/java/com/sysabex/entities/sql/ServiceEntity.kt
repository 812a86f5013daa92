/*
 * Immutable service record: jid, alias, nullable description and avatar, three Boolean flags and a
 * Long id.
 */
package com.sysabex.entities.sql

data class ServiceEntity(
    val jid: String,
    val alias: String,
    val description: String?,
    val avatar: String?,
    val isDemoAccount: Boolean,
    val isRegistered: Boolean,
    val canSubscribe: Boolean,
    val serviceId: Long
)
