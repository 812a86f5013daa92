/*
 * Checks a translation response and copies the request's identifying fields and language pair onto
 * it, returning the same object.
 */
package com.sysabex.bip.domain

import com.sysabex.entities.translation.request.TranslateRequestModel
import com.sysabex.entities.translation.response.TranslateResponseModel
import com.sysabex.exception.TranslateException

internal class TranslateResponseHandler(private val translateRequestModel: TranslateRequestModel) :
    (TranslateResponseModel) -> TranslateResponseModel {

    override fun invoke(response: TranslateResponseModel): TranslateResponseModel {
        val errorCode = response.errorCode
        // A null or blank code counts as success; any other value throws TranslateException before
        // any field is copied.
        if (!errorCode.isNullOrBlank()) {
            throw TranslateException(errorCode = response.errorCode!!)
        }

        // Fields are written onto the response in place, so any other holder of it sees them.
        response.packetId = translateRequestModel.packetId
        response.originalText = translateRequestModel.originalText
        response.originalMention = translateRequestModel.originalMention

        val body = translateRequestModel.body
        response.translate_from = body.from
        response.translate_to = body.to

        return response
    }

}
