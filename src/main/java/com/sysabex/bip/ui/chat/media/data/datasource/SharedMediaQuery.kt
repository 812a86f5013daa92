/*
 * Runs a one-shot query for MMS rows whose thread_id equals smsId and turns the cursor into shared
 * media through readSharedMedia, passing on the limit.
 */
package com.sysabex.bip.ui.chat.media.data.datasource

import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia

internal class SharedMediaQuery(
    private val smsId: Long,
    private val dataSource: MmsMediaDataSourceImpl,
    private val limit: Int?
) {

    fun load(): List<SharedMedia> {
        // use closes the cursor after reading, even if readSharedMedia throws.
        dataSource.resourcesResolver.contentResolver.query(
            SmsContract.MMS_CONTENT_URI,
            null,
            "thread_id = ?",
            arrayOf(smsId.toString()),
            null
        ).use { cursor ->
            return dataSource.readSharedMedia(cursor, smsId, limit)
        }
    }

}
