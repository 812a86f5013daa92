package common

import android.content.Context
import android.widget.Toast
import com.sysabex.bip.feature_onboarding.R

/** Short messages to the user. */
object ToastHelper {
    /** Shows [message], or the generic error text when there is none; [type] is the message's kind (unused here). */
    @JvmStatic
    fun show(context: Context, message: String?, type: Int) {
        Toast.makeText(context, message ?: context.getString(R.string.generic_error_popup), Toast.LENGTH_SHORT).show()
    }
}
