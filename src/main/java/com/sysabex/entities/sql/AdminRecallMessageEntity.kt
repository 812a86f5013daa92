package com.sysabex.entities.sql

/** A message an admin recalled (admin_recall_message): the recalled message's pid and the admin's jid. */
data class AdminRecallMessageEntity(val recalledPid: String, val adminRecallMessageJid: String?)
