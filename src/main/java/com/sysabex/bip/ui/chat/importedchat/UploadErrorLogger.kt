/*
 * Logs any Throwable at error level under the ParseImportedHistory tag with one fixed message.
 */
package com.sysabex.bip.ui.chat.importedchat

import com.sysabex.bip.logger.AppLogger

/** onError logger for the uploadMessages chain. */
internal object UploadErrorLogger : (Throwable) -> Unit {
	private const val TAG = "ParseImportedHistory"
	override fun invoke(e: Throwable) {
		AppLogger.error(TAG, "upload messages to backup error", e)
	}
}
