package com.sysabex.entities.sql.grouppoll

/** A poll message of a group: the message and the poll's question. */
data class GroupPollEntity(val pid: String?, val question: String?)
