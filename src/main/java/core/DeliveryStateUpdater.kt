package core

import android.content.ContentValues
import android.content.Context
import com.sysabex.bip.data.ChatProvider
import com.sysabex.data.entities.DeliveryStateUpdate
import io.reactivex.subjects.PublishSubject

/** Writes the delivery state (the status column) of a stored message, and tells the chat rows' state managers. */
object DeliveryStateUpdater {
    /** Each state written, with its time. */
    @JvmField
    val updates: PublishSubject<DeliveryStateUpdate> = PublishSubject.create()

    @JvmStatic
    fun updateDeliveryState(context: Context, packetId: String, state: Int) {
        val values = ContentValues()
        values.put("status", state)
        context.contentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", arrayOf(packetId))
        updates.onNext(DeliveryStateUpdate(packetId, state, System.currentTimeMillis()))
    }
}
