package com.sysabex.bip.ui.saac.discover.item

import org.json.JSONObject

/** Scripts the app runs in the discover page. */
object JsCommands {

    /** Answers the page's request jsonId: whether it succeeded, and the value (or null). */
    @JvmStatic
    fun buildCallback(jsonId: String, success: Boolean, value: String?): String =
        "javascript:window.callback(${JSONObject.quote(jsonId)}, $success, ${value?.let { JSONObject.quote(it) } ?: "null"})"
}
