package com.sysabex.interactors.jid

import common.ContactNicknames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Which user's alias is asked for. */
data class JidRequest(val jid: String)

/** A user's name as this device shows it (the stored contact's alias, else the number), read off the main thread. */
class GetAliasFromJidInteractor {
    fun execute(request: JidRequest): Flow<String> =
        flow { emit(ContactNicknames().getNickName(request.jid).blockingFirst()) }.flowOn(Dispatchers.IO)
}
