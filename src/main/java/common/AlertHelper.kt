package common

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.sysabex.bip.R

/** Small alerts of the chat's pickers. */
object AlertHelper {
    /** Tells that at most [limit] items go in one send; [onDismiss] runs when the alert closes. */
    @JvmStatic
    fun showSelectionLimit(activity: Activity, onDismiss: DialogInterface.OnDismissListener?, limit: Int) {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.max_selection_warning, limit))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(onDismiss)
            .show()
    }
}
