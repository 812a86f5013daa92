/*
 * A function value that yields WorkManager, looked up from the stored context on every call.
 */
package com.sysabex.bip.stories.workmanager

import android.content.Context
import androidx.work.WorkManager

internal class WorkManagerProvider(private val context: Context) : () -> WorkManager {
    override fun invoke(): WorkManager {
        return WorkManager.getInstance(context)
    }
}
