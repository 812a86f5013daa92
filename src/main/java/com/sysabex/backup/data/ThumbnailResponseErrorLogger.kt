/*
 * Logs a thumbnail download failure through Logger.e, with the throwable attached.
 */
package com.sysabex.backup.data

import common.Logger

internal object ThumbnailResponseErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    Logger.e("RestoreMediaHelper", "Thumbnail download error", e)
  }
}
