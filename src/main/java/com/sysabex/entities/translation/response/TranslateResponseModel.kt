package com.sysabex.entities.translation.response

/**
 * The translation service's answer: an error code (none: translated), and the request's message and languages, which
 * the response handler copies onto it.
 */
class TranslateResponseModel {
    var errorCode: String? = null
    var packetId: String? = null
    var originalText: String? = null
    var originalMention: String? = null
    var translate_from: String? = null
    var translate_to: String? = null
}
