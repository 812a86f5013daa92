package com.sysabex.entities.sql.quote

/** A message's quote: the message (pid) and the message it quotes (quotedPid), as its quoted_message_xml holds it. */
data class QuoteModel(val pid: String, val quotedPid: String, val xml: String)
