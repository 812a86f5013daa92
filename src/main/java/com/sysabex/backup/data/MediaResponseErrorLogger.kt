/*
 * Logs a media response failure through Logger.e, using the thumbnail-download message.
 */
package com.sysabex.backup.data

import common.Logger

internal object MediaResponseErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    Logger.e("RestoreMediaHelper", "Thumbnail download error", e)
  }
}
