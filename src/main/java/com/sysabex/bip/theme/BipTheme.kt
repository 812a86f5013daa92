package com.sysabex.bip.theme

/** The app theme type under this package's name (the interface is o.BipTheme). */
typealias BipTheme = o.BipTheme
