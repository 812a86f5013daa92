package com.sysabex.bip.ui.chat.sharedmedia

import android.widget.Toast
import com.sysabex.bip.R

internal class MediaProgressErrorHandler(
    private val progressUpdateListener: ProgressUpdateListener,
    private val pid: String
) : (Int?) -> Unit {

    override fun invoke(errorCode: Int?) {
        // onError runs for every code, including null; the call below runs only for -1.
        progressUpdateListener.progressListenerProvider.onError(pid)
        // -1 signals a failed transfer that should be reported to the user
        if (errorCode == -1) {
            Toast.makeText(progressUpdateListener.context, R.string.errorGeneric, 0).show()
        }
    }
}
