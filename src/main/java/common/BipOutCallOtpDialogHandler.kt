package common

import android.app.Activity
import android.content.DialogInterface
import com.sysabex.biputil.permission.PermissionRequester
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallManager

/**
 * The out-call confirmation screen's state (BipOutCallOtpDialogActivity): which charging notice is on screen, and the
 * hand-over of a confirmed call to the call manager. Its log texts are hidden strings: [readText] decodes none.
 */
object BipOutCallOtpDialogHandler {
    /** The fixed-line call's charging notice is on screen. */
    @JvmStatic
    var fixedCallNoticeShown = false
        private set

    /** The app-out call's charging notice is on screen. */
    @JvmStatic
    var appOutNoticeShown = false
        private set

    /** Whether the last confirmed call was asked as a secondary (type 53) one. */
    @JvmStatic
    var secondary = false
        private set

    @JvmStatic
    fun reset() {
        fixedCallNoticeShown = false
        appOutNoticeShown = false
    }

    @JvmStatic
    fun markShown() {
        fixedCallNoticeShown = true
    }

    @JvmStatic
    fun markHandled() {
        appOutNoticeShown = true
    }

    /** A hidden log text: not decoded. */
    @JvmStatic
    fun readText(key: Char, length: Int, offset: Int): String = String(o.CharCipher.decrypt(key.code.toLong(), CharArray(length)))

    /** The call is confirmed: it goes to the call manager over this screen, which then closes. */
    @JvmStatic
    fun handleCall(activity: Activity, call: BipCall) {
        secondary = false
        confirm(activity, call)
    }

    private fun confirm(activity: Activity, call: BipCall) {
        CallManager.getInstance().startCall(call, object : PermissionRequester {
            override fun getActivity(): Activity = activity
        })
        activity.finish()
    }

    /** A network call of type 51 (or, [secondaryCall], 53): confirmed the same way. */
    @JvmStatic
    fun handleCallFlag(activity: Activity, call: BipCall, secondaryCall: Boolean) {
        secondary = secondaryCall
        confirm(activity, call)
    }
}

/** The fixed-line notice's OK: the call goes on. */
class CallConfirmListener(private val activity: Activity, private val call: BipCall) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = BipOutCallOtpDialogHandler.handleCall(activity, call)
}

/** The fixed-line notice's cancel: no call, the screen closes. */
class CallCancelListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        BipOutCallOtpDialogHandler.reset()
        activity.finish()
    }
}

/** The app-out notice's OK: the call goes on. */
class AppOutConfirmListener(private val activity: Activity, private val call: BipCall) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = BipOutCallOtpDialogHandler.handleCall(activity, call)
}

/** The app-out notice's cancel: no call, the screen closes. */
class AppOutCancelListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        BipOutCallOtpDialogHandler.reset()
        activity.finish()
    }
}
