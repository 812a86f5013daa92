/*
 * Checks a translation response for an error and then copies request details onto that same
 * response object, returning it changed in place.
 */
package com.sysabex.presenter

import com.sysabex.entities.translation.request.TranslateRequestModel
import com.sysabex.entities.translation.response.TranslateResponseModel
import com.sysabex.exception.TranslateException

internal class TranslateResponseHandler(
    private val translateRequestModel: TranslateRequestModel
) : (TranslateResponseModel) -> TranslateResponseModel {
    override fun invoke(response: TranslateResponseModel): TranslateResponseModel = response.apply {
        // A non-blank error code throws TranslateException before any field is copied, while null,
        // empty or whitespace-only codes count as success.
        if (errorCode.isNullOrBlank().not())
            throw TranslateException(errorCode = errorCode!!)

        // The response then carries the packet id, source text, mention and language pair of the
        // request it answers.
        packetId = translateRequestModel.packetId
        originalText = translateRequestModel.originalText
        originalMention = translateRequestModel.originalMention
        translate_from = translateRequestModel.body.from
        translate_to = translateRequestModel.body.to
    }
}
