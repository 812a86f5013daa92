package com.sysabex.bip.ui.main

/** The main screen under the name the Kotlin screens import. */
typealias BipActivity = BiPActivity
