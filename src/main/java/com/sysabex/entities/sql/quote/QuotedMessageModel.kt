package com.sysabex.entities.sql.quote

/** A message quoted by the one being written (the location picker hands it on with the shared location). */
data class QuotedMessageModel(val pid: String, val text: String?)
