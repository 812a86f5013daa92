/*
 * Logs the outcome of a remote file deletion at debug level with its message type and URL, and a
 * null result prints as null.
 */
package com.sysabex.bip.utils

import com.sysabex.bip.logger.AppLogger

private class DeleteResultLogger(
    private val messageType: Int,
    private val url: String
) : (Boolean?) -> Unit {

    override fun invoke(result: Boolean?) {
        AppLogger.debug("DeleteFilesHelper", "deleteSwiftFile - messageType: $messageType, url: $url, res: $result")
    }
}
