package com.sysabex.bip.utils

import android.content.Context

/** The call state holder of the app graph; written minimally: the application context it works in. */
class CallStateManager(val appContext: Context)
