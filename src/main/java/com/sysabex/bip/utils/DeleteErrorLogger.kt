/*
 * Reports a failed remote file deletion to the error log, with the message type and URL in the
 * message, tagged for the delete helper.
 */
package com.sysabex.bip.utils

private class DeleteErrorLogger(
    private val messageType: Int,
    private val url: String
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        com.facebook.react.uimanager.AppErrorLog.error(
            StringBuilder("deleteSwiftFile - messageType: ").append(messageType).append(" url: "),
            url,
            "DeleteFilesHelper",
            e
        )
    }
}
