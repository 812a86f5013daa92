package com.sysabex.bip.bluetooth.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent

/**
 * A dialog's "OK" that asks the user to turn Bluetooth on; [activity] hears the answer in onActivityResult under
 * [requestCode]. [flags] go on the request intent.
 */
class BluetoothSettingsListener(
    private val activity: Activity,
    private val requestCode: Int,
    private val flags: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(flags), requestCode)
    }
}
