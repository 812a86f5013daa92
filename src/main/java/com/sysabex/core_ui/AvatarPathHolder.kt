package com.sysabex.core_ui

import java.io.File

/** A picked avatar picture at [path]; release() deletes it once it is no longer needed (after its upload). */
class AvatarPathHolder(val path: String?) {
    fun release() {
        path?.let { File(it).delete() }
    }
}
