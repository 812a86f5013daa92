package com.galrator.remote.model.base

import com.galrator.remote.model.GetAccountResponse
import com.galrator.remote.model.init.InitResponse

/**
 * What the wallet session knows, shared by its pages: the init answer, the user's account, the server's texts
 * (languages, by key), the last card check's id, a suspension message, and the client params (name -> values).
 */
class GlobalData {
    companion object {
        @JvmField
        var initResponse: InitResponse = InitResponse()

        @JvmField
        var getAccountResponse: GetAccountResponse = GetAccountResponse()

        @JvmField
        var languages: Map<String, String> = emptyMap()

        @JvmField
        var cardValidationId: String = ""

        @JvmField
        var suspendMessage: String? = null

        @JvmField
        var clientParams: Map<String, List<String>> = emptyMap()

        /** The values of the client param [name] (none: an empty list). */
        @JvmStatic
        fun findClientParams(name: String): List<String> = clientParams[name] ?: emptyList()
    }
}
