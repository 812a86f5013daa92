package com.sysabex.bip.ui.chat.media.data.datasource

import android.database.ContentObserver
import android.os.Handler
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** On each change of the MMS store, reads the thread's media again and hands the list to the flow. */
internal class MmsMediaContentObserver(
    contentHandler: Handler,
    private val dataSource: MmsMediaDataSourceImpl,
    private val producerScope: ProducerScope<List<SharedMedia>>,
    private val limit: Int?,
    private val smsId: Long
) : ContentObserver(contentHandler) {

    override fun onChange(selfChange: Boolean) {
        producerScope.launch {
            val media = withContext(dataSource.dispatchers.io) {
                SharedMediaQuery(smsId = smsId, dataSource = dataSource, limit = limit).load()
            }
            producerScope.send(media)
        }
    }
}
