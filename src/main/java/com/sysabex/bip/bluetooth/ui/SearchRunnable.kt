package com.sysabex.bip.bluetooth.ui

import android.app.Activity
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.bluetooth.client.BipBluetoothClientsManager
import com.sysabex.biputil.strings.StringUtils

/**
 * The Bluetooth search screen's delayed steps: step 0 says the search goes on around the user, step 1 shows how many
 * devices the scan has found so far (while it has found any).
 */
class SearchRunnable(private val activity: Activity, private val step: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        val count = activity.findViewById<TextView>(R.id.bluetooth_device_count) ?: return
        val found = BipBluetoothClientsManager.scanResults.size
        when {
            step == 0 -> count.text = activity.getString(R.string.emergency_bluetooth_search_around)
            found > 0 -> count.text = StringUtils.getFormattedString(activity, R.string.emergency_bluetooth_search_result, found)
        }
    }
}
