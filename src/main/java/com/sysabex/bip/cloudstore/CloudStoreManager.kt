package com.sysabex.bip.cloudstore

import common.ApplicationComponentImpl
import common.MediaStoreImpl
import core.MediaStore

/** The cloud store's entry point: its media store keeps the media infos (keys and hashes) of the cloud's files. */
class CloudStoreManager(private val component: ApplicationComponentImpl) {
    fun mediaStore(): MediaStore = MediaStoreImpl(component)
}
