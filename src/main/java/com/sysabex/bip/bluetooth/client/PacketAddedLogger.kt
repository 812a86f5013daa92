/*
 * Success callback that logs the id of a packet once it has been added to the database.
 */
package com.sysabex.bip.bluetooth.client

import com.sysabex.bip.logger.AppLogger

internal object PacketAddedLogger : (String) -> Unit {
    override fun invoke(messageId: String) {
        AppLogger.debug(AppLogger.LOG_LEVEL, "BipBLEClientsManager", "Added to DB success! id: $messageId")
    }
}
