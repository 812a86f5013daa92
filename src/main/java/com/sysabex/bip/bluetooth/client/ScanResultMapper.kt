/*
 * Turns each scan result into a device entry and merges it into the manager's shared scan list,
 * which it returns as the stream item. The entry's data string comes from the first
 * manufacturer-specific record when one exists, otherwise from BluetoothDataGenerator. An entry
 * for a known MAC address replaces the old one in place and keeps its connection and
 * characteristic flag; a new address is appended.
 */
package com.sysabex.bip.bluetooth.client

import androidx.core.util.keyIterator
import com.polidea.rxandroidble2.scan.ScanRecord
import com.polidea.rxandroidble2.scan.ScanResult
import com.sysabex.bip.bluetooth.utils.BluetoothDataGenerator
import com.sysabex.bip.logger.AppLogger

internal class ScanResultMapper(private val manager: BipBluetoothClientsManager) : (ScanResult) -> List<BluetoothDeviceInfo> {

    override fun invoke(scanResult: ScanResult): List<BluetoothDeviceInfo> {
        var generatedData: String
        val scanRecord: ScanRecord = scanResult.scanRecord
        try {
            // When there is no manufacturer data, or reading it throws any exception, the data
            // string falls back to generated data.
            if (scanRecord.manufacturerSpecificData.size() == 0) {
                generatedData = BluetoothDataGenerator.generate(false)
            } else {
                val key = scanRecord.manufacturerSpecificData.keyIterator().let {
                    if (it.hasNext()) it.nextInt() else 1
                }
                // Bytes of the first manufacturer record, decoded as UTF-8.
                generatedData = String(scanRecord.manufacturerSpecificData.get(key), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            AppLogger.error(
                AppLogger.LOG_LEVEL, "BipBLEClientsManager",
                "error while get generated data. scanResult: ${scanResult}, manufacture data: ${scanRecord.manufacturerSpecificData}",
                e
            )
            generatedData = BluetoothDataGenerator.generate(false)
        }

        // The timestamp is System.nanoTime at mapping time, which IsScanResultFresh compares
        // against its cutoff.
        val bipScanResult = BluetoothDeviceInfo(
            scanResult.bleDevice,
            scanResult.rssi,
            System.nanoTime(),
            scanResult.callbackType,
            scanRecord,
            scanResult.isConnectable()
        ).apply {
            data = generatedData
            connection = null
            supportsShortCharacteristic = true
        }
        // Linear search by MAC address. With the list [A, B], a new result for B replaces index 1
        // and the size stays 2, while a result for C makes the size 3.
        for (i in 0 until manager.scanResults.size step 1) {
            if (manager.scanResults[i].device.macAddress == bipScanResult.device.macAddress) {
                bipScanResult.connection = manager.scanResults[i].connection
                bipScanResult.supportsShortCharacteristic =
                    manager.scanResults[i].supportsShortCharacteristic
                manager.scanResults[i] = bipScanResult
                // Returns the manager's own list, not a copy.
                return manager.scanResults
            }
        }
        AppLogger.info(
            AppLogger.LOG_LEVEL, "BipBLEClientsManager", "device ${bipScanResult.device.macAddress} found and added"
        )
        manager.scanResults.add(bipScanResult)
        return manager.scanResults
    }
}
