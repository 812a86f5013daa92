package com.sysabex.bip.ui.adapters

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.recyclerview.widget.LinearLayoutManager
import common.LocationGmsProvider

/** A vertical list layout for lists inside scrolling pages. */
class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /** The GPS dialog's positive button: opens the location settings. */
    class GpsSettingsClickListener(private val provider: LocationGmsProvider) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            provider.context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
