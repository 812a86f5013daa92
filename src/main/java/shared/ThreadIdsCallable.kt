/*
 * Makes one provider update per thread id, setting read to 1 on that thread's unread SMS rows. An
 * empty list updates nothing and still returns true.
 */
package shared

import android.content.ContentValues
import android.provider.Telephony
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion
import java.util.concurrent.Callable

/** Work on the given SMS threads; kind 0 marks each thread's messages read. Answers true once done. */
class ThreadIdsCallable(private val threadIds: List<Long>, private val kind: Int) : Callable<Any> {
    override fun call(): Any {
        // Any other kind fails with IllegalArgumentException before the provider is touched.
        require(kind == 0) { "kind $kind" }
        ActionSheetParticipantCompanion.ensureInitialized()
        val read = ContentValues().apply { put(Telephony.Sms.READ, 1) }
        for (threadId in threadIds) {
            // The read = 0 clause limits the write to unread rows, and the thread id goes in as a
            // bound argument.
            SmsContract.contentResolver.update(Telephony.Sms.CONTENT_URI, read,
                "${Telephony.Sms.THREAD_ID} = ? AND ${Telephony.Sms.READ} = 0", arrayOf(threadId.toString()))
        }
        return true
    }
}
