package common

import android.app.Activity
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.data.util.JidUtils

/** Calls asked for by the phone app (BipPhoneCallActivity): the number being handed over, and the call's start. */
object CallHistoryHelper {
    /** The number the phone app handed over and not yet called (null: none). */
    @JvmField
    var pendingNumber: String? = null

    /** The destination of the last call started while its condition held (CallManager$1-$3). */
    @JvmField
    var lastDestination: String? = null

    @JvmStatic
    fun clearPending() {
        pendingNumber = null
    }

    /** Calls the number through the app's call start; [callType] "video" asks for a video call. */
    @JvmStatic
    fun launch(activity: Activity, number: String?, callType: String?) {
        if (number.isNullOrEmpty()) return
        CallManager.getInstance().startCall(JidUtils.toJid(JidUtils.formatNumber(number)), CallOrigin.NONE,
            if (callType == "video") "video" else null)
    }
}
