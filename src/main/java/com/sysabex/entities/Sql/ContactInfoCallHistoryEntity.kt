/*
 * Immutable data class grouping the numeric codes and preformatted strings for one call record.
 */
package com.sysabex.entities.Sql

data class ContactInfoCallHistoryEntity constructor(
    val date: Long,
    val direction: Int,
    val callStatus: String,
    val durationStr: String,
    val type: Int,
    val callType: String,

    )
