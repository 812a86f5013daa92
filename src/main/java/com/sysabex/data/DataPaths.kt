package com.sysabex.data

/** Folders of the app's files on the device's storage. */
object DataPaths {
    /** The folder of media the user saved (under the shared storage's root, on devices before scoped storage). */
    const val MEDIA_FOLDER = "Messenger/Media"
}
