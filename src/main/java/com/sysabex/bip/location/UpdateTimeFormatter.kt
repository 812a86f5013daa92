/*
 * Adapts LocalizedDateFormatter.messageInfoDate into a plain (Long) -> String function that always
 * uses one fixed Context.
 */
package com.sysabex.bip.location

import android.content.Context
import com.sysabex.bip.ui.localization.LocalizedDateFormatter

internal class UpdateTimeFormatter(
    private val context: Context,
) : (Long) -> String {
    override fun invoke(timestamp: Long): String = LocalizedDateFormatter
        .messageInfoDate(timestamp, context)
}
