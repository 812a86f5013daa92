package com.sysabex.data.dao.impl

import android.database.ContentObserver
import android.os.Handler
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/** On each change of the participants table, sends the group's current member jids to the producer. */
internal class ParticipantsContentObserver(
    handler: Handler,
    private val producer: ProducerScope<List<String>>,
    private val dao: GroupParticipantDaoImpl,
    private val groupJid: String,
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        producer.launch { producer.sendGroupParticipantJids(dao, groupJid) }
    }
}
