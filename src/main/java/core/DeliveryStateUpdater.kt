package core

import android.content.ContentValues
import android.content.Context
import com.sysabex.bip.data.ChatProvider

/** Writes the delivery state (the status column) of a stored message. */
object DeliveryStateUpdater {
    @JvmStatic
    fun updateDeliveryState(context: Context, packetId: String, state: Int) {
        val values = ContentValues()
        values.put("status", state)
        context.contentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", arrayOf(packetId))
    }
}
