package com.sysabex.bip.tunnel.store.impl

import android.content.Context

/** The web tunnel's device store: the device's services (battery) are read through [context]. */
class DeviceStoreImpl(val context: Context)
