package com.sysabex.bip.stories.util

import android.net.Uri

/** A deep link names [name] among its query parameters (an opaque address has none). */
fun Uri.containsParameter(name: String): Boolean = isHierarchical && queryParameterNames.contains(name)

/** [containsParameter] under the name the Bluetooth search screen calls: the deep link names [name]. */
fun Uri.ifDeeplinkValid(name: String): Boolean = containsParameter(name)

/** The deep-link checks under the name the emergency screen calls. */
object UriUtils {
    @JvmStatic
    fun hasParameter(uri: Uri, name: String): Boolean = uri.containsParameter(name)
}
