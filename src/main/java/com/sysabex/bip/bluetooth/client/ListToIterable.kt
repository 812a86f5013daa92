/*
 * Returns the same list typed as an Iterable, without copying it, for operators that expect an
 * Iterable mapper.
 */
package com.sysabex.bip.bluetooth.client

internal object ListToIterable : (List<BluetoothDeviceInfo>) -> Iterable<BluetoothDeviceInfo> {
    override fun invoke(list: List<BluetoothDeviceInfo>): Iterable<BluetoothDeviceInfo> {
        return list
    }
}
