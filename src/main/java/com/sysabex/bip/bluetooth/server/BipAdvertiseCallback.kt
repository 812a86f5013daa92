package com.sysabex.bip.bluetooth.server

import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseSettings
import com.sysabex.bip.logger.AppLogger

/** The outcome of the GATT service's advertising (logged); it knows its service while advertising. */
class BipAdvertiseCallback : AdvertiseCallback() {
    var gattService: BipBluetoothGattService? = null

    override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
        AppLogger.logInfo(AppLogger.LOG_LEVEL, "BipAdvertiseCallback", "advertising started")
    }

    override fun onStartFailure(errorCode: Int) {
        AppLogger.logInfo(AppLogger.LOG_LEVEL, "BipAdvertiseCallback", "advertising failed: $errorCode")
    }
}
