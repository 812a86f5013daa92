package com.sysabex.entities.translation.request

import com.sysabex.entities.translation.model.TranslateHeaderModel

/** A message's translation request: the message (its packet id, text and mentions) and the languages, from and to. */
class TranslateRequestModel(
    val packetId: String?,
    val originalText: String?,
    val originalMention: String?,
    val body: Body,
) {
    var header: TranslateHeaderModel? = null

    /** The languages of the request. */
    class Body(val from: String?, val to: String?)
}
