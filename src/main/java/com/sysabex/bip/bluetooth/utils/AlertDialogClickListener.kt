package com.sysabex.bip.bluetooth.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent

/**
 * A dialog button that asks the system to turn Bluetooth on; the answer comes back to [activity] as [requestCode].
 * [kind] names the call site (0: the emergency page's Bluetooth-off prompt).
 */
class AlertDialogClickListener(private val activity: Activity, private val requestCode: Int, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    }
}
