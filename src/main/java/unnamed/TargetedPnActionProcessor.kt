package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sysabex.bip.R

/** A targeted notification's button: its text, and its action (an address given as the value is opened). */
class TargetedPnActionProcessor {
    /** Runs the action; true when something was opened (the click is reported then). */
    fun a(activity: Activity?, actionType: String?, actionValue: String?): Boolean {
        if (activity == null || actionValue.isNullOrEmpty()) return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionValue)))
            true
        } catch (e: android.content.ActivityNotFoundException) {
            false
        }
    }

    /** The button's text: "Open" for a page with an action, else "Close". */
    fun a(activity: Activity?, actionType: String?): String =
        activity?.getString(if (actionType.isNullOrEmpty()) R.string.targeted_pn_close else R.string.targeted_pn_open).orEmpty()
}
