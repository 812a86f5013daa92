/*
 * Handles each notification payload. It logs the bytes as UTF-8 text, builds the packet with
 * ByteArrayCallable, stores it with PacketStorer and logs the stored id; insert failures go to
 * InsertErrorReporter.
 */
package com.sysabex.bip.bluetooth.client

import com.google.gson.JsonSyntaxException
import com.sysabex.bip.analytics.health.event.BluetoothChatHealth
import com.sysabex.bip.logger.AppLogger
import freemarker.log.SchedulerTransformers
import io.reactivex.Single

internal class ReceivedDataHandler(private val manager: BipBluetoothClientsManager) : (ByteArray) -> Unit {
    override fun invoke(bytes: ByteArray) {
        AppLogger.debug(
            AppLogger.LOG_LEVEL, "BipBLEClientsManager",
            "received string: ${String(bytes, Charsets.UTF_8)}"
        )
        try {
            // Kept in the manager's composite disposable so that disposing it cancels pending
            // inserts.
            manager.compositeDisposable.add(
                Single.fromCallable(ByteArrayCallable(bytes))
                    .flatMap(PacketStorer)
                    .compose(SchedulerTransformers.ioToMain())
                    .subscribe(PacketAddedLogger, InsertErrorReporter(manager))
            )
        } catch (e: JsonSyntaxException) {
            // A JSON syntax error caught here is reported as a Bluetooth chat health event instead
            // of being rethrown.
            manager.report(BluetoothChatHealth.OnParseBluetoothJsonMessageError(e))
        }
    }
}
