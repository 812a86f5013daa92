/*
 * Pairs a pid with a repliedXml string, and neither value may be null.
 */
package com.sysabex.entities.sql

data class UpdateRepliedMessageEntity(
    val pid: String,
    val repliedXml: String
)
