package com.sysabex.core_ui

import java.io.File

/**
 * A picked avatar picture at [path]; release() deletes it once it is no longer needed (after its upload). The profile
 * editor keeps the picture's three sizes: [thumbnail] (the one uploaded; the picked file itself), [previewPath], [fullPath].
 */
class AvatarPathHolder(val path: String?) {
    @JvmField var thumbnail: String? = path
    @JvmField var previewPath: String? = null
    @JvmField var fullPath: String? = null

    fun release() {
        path?.let { File(it).delete() }
    }
}
