package com.sysabex.biputil

/** The app's file helpers under the chat import module's name (sizes as text, the app's folders, deleting). */
typealias FileUtils = FileSizeFormatter
