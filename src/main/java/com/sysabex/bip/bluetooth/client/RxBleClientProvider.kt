/*
 * Creates a new RxBleClient from the application context on every call and sets the library's log
 * options before returning it.
 */
package com.sysabex.bip.bluetooth.client

import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import com.sysabex.bip.BipApplication

internal object RxBleClientProvider : () -> RxBleClient {
    override fun invoke(): RxBleClient {
        val rxBleClient = RxBleClient.create(BipApplication.instance.applicationContext)
        // Library log options: log level, MAC address and UUID log settings, attribute values
        RxBleClient.updateLogOptions(
            LogOptions.Builder()
                .setLogLevel(4)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setShouldLogAttributeValues(true)
                .build()
        )
        // updateLogOptions is called on the RxBleClient type rather than on this instance, so the
        // settings are not tied to the returned client.
        return rxBleClient
    }
}
