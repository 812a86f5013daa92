package com.sysabex.bip.utils

import org.json.JSONException
import org.json.JSONObject

/** An edited video's info as the video editor hands it back (JSON). */
object VideoEditUtils {
    class EditedInfo(val compressedPath: String?)

    /** The info in the editor's JSON, or null for none or text that is no JSON. */
    @JvmStatic
    fun getEditedInfo(info: String?): EditedInfo? {
        if (info.isNullOrEmpty()) return null
        return try {
            EditedInfo(JSONObject(info).optString("compressedPath").takeIf { it.isNotEmpty() })
        } catch (e: JSONException) {
            null
        }
    }
}
