package com.sysabex.interactors.messages

import android.content.Context
import com.sysabex.entities.sql.MessageType
import com.sysabex.interactors.messages.StoredMessages.int

/** The messages to watch: their packet ids. */
data class ObserveDeletedOrRecalledMessagesPidsParams(val pids: List<String>)

/** Of the watched messages, those deleted or recalled (their row gone or turned into a recall), on each change. */
class ObserveDeletedOrRecalledMessagesPidsInteractor(context: Context) :
    ConfiguredMessageInteractor<ObserveDeletedOrRecalledMessagesPidsParams, List<String>>(context, emptyList()) {

    private val recalled = setOf(MessageType.RECALL_MESSAGE.value, MessageType.ADMIN_RECALL_MESSAGE.value)

    override fun load(params: ObserveDeletedOrRecalledMessagesPidsParams): List<String> = params.pids.filter { pid ->
        StoredMessages.message(context, pid) { it.int("message_type") in recalled } ?: true
    }
}
