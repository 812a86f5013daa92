package com.sysabex.biputil.media

import android.net.Uri

/** Helpers for media paths and uris. */
object MediaUtils {

    /** True when the string already names a scheme (content://, file://, http://...), false for a plain file path. */
    @JvmStatic
    fun hasScheme(path: String?): Boolean = !path.isNullOrEmpty() && Uri.parse(path).scheme != null
}
