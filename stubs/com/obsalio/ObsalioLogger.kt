// Stand-in for the Obsalio SDK's logger (the SDK is not served by any registry): writes to android.util.Log.
package com.obsalio

import android.util.Log

class ObsalioLogger {
    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    private companion object {
        const val TAG = "Obsalio"
    }
}
