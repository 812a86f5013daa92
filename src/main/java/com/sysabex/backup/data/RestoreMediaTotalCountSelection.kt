package com.sysabex.backup.data

internal object RestoreMediaTotalCountSelection : () -> String {
  override fun invoke(): String {
    // Type lists are inlined into the SQL, so this selection needs no bound arguments.
    val mainMsmt = "message_type IN (${RestoreMediaHelper.extraAMessageTypes.joinToString(",")})"
    val mainMsca = "message_type IN (${RestoreMediaHelper.extraBMessageTypes.joinToString(",")})"

    // Each group of message types is matched only while its own extra column is still empty
    return "((COALESCE( extra_b , '') = '' AND $mainMsca) OR (COALESCE( extra_a , '') = '' AND $mainMsmt))"
  }
}
