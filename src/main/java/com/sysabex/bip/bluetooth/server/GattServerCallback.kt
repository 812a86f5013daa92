/*
 * Serves the emergency chat's GATT requests for the service it was made with. Reads return a
 * characteristic's value from the requested offset. Message writes are parsed as packets and
 * stored with the BLUE delivery state in the background, and the subscriptions go into the shared
 * disposables. Each request that needs a response is answered through service.sendGattResponse.
 */
package com.sysabex.bip.bluetooth.server

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback
import com.google.gson.Gson
import com.sysabex.bip.bluetooth.BluetoothConstants
import com.sysabex.bip.bluetooth.BluetoothMessageDeleter
import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket
import com.sysabex.bip.logger.AppLogger
import com.sysabex.entities.sql.MessageDeliveryState
import freemarker.log.SchedulerTransformers
import io.reactivex.disposables.CompositeDisposable

/**
 * The GATT server's callback: a client reading a characteristic (the user's number) gets its value; a message a client
 * writes is stored as received over Bluetooth; every request that asks for an answer gets one through the service.
 */
class GattServerCallback(
    private val service: GattEventListener,
    private val disposables: CompositeDisposable,
) : BluetoothGattServerCallback() {

    /**
     * Only a service that also implements BluetoothDeviceEventListener hears of connects and
     * disconnects.
     */
    override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
        AppLogger.logInfo(AppLogger.LOG_LEVEL, "GattServerCallback", "device ${device.address} state $newState")
        (service as? BluetoothDeviceEventListener)?.onDeviceConnectionStateChange(device, newState)
    }

    override fun onCharacteristicReadRequest(device: BluetoothDevice, requestId: Int, offset: Int, characteristic: BluetoothGattCharacteristic) {
        val value = characteristic.value ?: ByteArray(0)
        // Long values are read in chunks: for a 30-byte value, offset 20 returns bytes 20 to 29,
        // and an offset past the end returns an empty array instead of throwing.
        service.sendGattResponse(device, requestId, offset, value.copyOfRange(minOf(offset, value.size), value.size))
    }

    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice, requestId: Int, characteristic: BluetoothGattCharacteristic, preparedWrite: Boolean,
        responseNeeded: Boolean, offset: Int, value: ByteArray,
    ) {
        // Writes to any other characteristic are not parsed, but they are still answered below.
        if (characteristic.uuid == BluetoothConstants.STATUS_UUID || characteristic.uuid == BluetoothConstants.SHORT_MESSAGE_UUID) {
            // Gson gives null for empty input, so a null packet is skipped; malformed JSON lands
            // in onFailure.
            runCatching { Gson().fromJson(String(value, Charsets.UTF_8), BluetoothMessagePacket::class.java) }
                .onSuccess { packet ->
                    if (packet != null) {
                        // Kept in the shared disposables, so clearing them drops stores still in
                        // progress.
                        disposables.add(
                            BluetoothMessageDeleter.instance.add(packet, MessageDeliveryState.BLUE.value)
                                .compose(SchedulerTransformers.ioToMain())
                                .subscribe(GattServerCallbackAddToDbSuccess(packet), GattServerCallbackAddToDbError(this, packet))
                        )
                    }
                }
                .onFailure { AppLogger.logError(AppLogger.LOG_LEVEL, "GattServerCallback", "not a message", it) }
        }
        // The written value and offset are echoed back whether or not the packet parsed, so a bad
        // message does not reject the write.
        if (responseNeeded) service.sendGattResponse(device, requestId, offset, value)
    }

    override fun onDescriptorWriteRequest(
        device: BluetoothDevice, requestId: Int, descriptor: BluetoothGattDescriptor, preparedWrite: Boolean,
        responseNeeded: Boolean, offset: Int, value: ByteArray,
    ) {
        // Descriptor writes, such as a client turning notifications on, are only acknowledged and
        // not recorded here.
        if (responseNeeded) service.sendGattResponse(device, requestId, offset, value)
    }
}
