package com.sysabex.bip.bluetooth.client

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.internal.j
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanRecord

/**
 * A device seen by the scan: the device (as rxandroidble's [j], which connects), its signal, when it was seen
 * (System.nanoTime), its advertised record, the data it advertises, its open connection and whether it has the
 * short-message characteristic.
 */
class BluetoothDeviceInfo(
    bleDevice: RxBleDevice,
    val rssi: Int,
    val timestamp: Long,
    val callbackType: ScanCallbackType,
    val scanRecord: ScanRecord,
    val isConnectable: IsConnectable?,
) {
    val device: RxBleDevice = bleDevice as? j ?: j(bleDevice)
    var data: String? = null
    var connection: RxBleConnection? = null
    var supportsShortCharacteristic: Boolean = true
}
