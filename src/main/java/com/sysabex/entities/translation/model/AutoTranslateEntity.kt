package com.sysabex.entities.translation.model

/**
 * One chat's translation settings: the language incoming messages are translated into and the one sent messages
 * go out in (code and shown name each), and whether each direction is translated on its own.
 */
data class AutoTranslateEntity(
    var jid: String = "",
    var incomingToLangCode: String = "",
    var incomingToLang: String? = null,
    var outgoingToLangCode: String = "",
    var outgoingToLang: String? = null,
    var isAutoIncoming: Boolean = false,
    var isAutoOutgoing: Boolean = false,
)
