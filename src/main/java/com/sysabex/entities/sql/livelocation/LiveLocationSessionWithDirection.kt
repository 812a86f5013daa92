/*
 * Pairs a live location session entity with a flag marking whether it is outgoing.
 */
package com.sysabex.entities.sql.livelocation

data class LiveLocationSessionWithDirection(
    val sessionEntity: LiveLocationSessionEntity,

    val isOutgoing: Boolean,
)
