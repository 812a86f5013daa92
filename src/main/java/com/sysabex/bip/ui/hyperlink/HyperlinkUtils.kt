package com.sysabex.bip.ui.hyperlink

import org.json.JSONArray
import org.json.JSONException

/** A message's links as stored with it: a JSON array of {type (HyperlinkType's text), data, start, end}. */
object HyperlinkUtils {
    /** The links of [json]; null when there is none or it can't be read. Unknown types are skipped. */
    @JvmStatic
    fun parseHyperlinks(json: String?): List<Hyperlink>? {
        if (json.isNullOrEmpty()) return null
        return try {
            val array = JSONArray(json)
            (0 until array.length()).mapNotNull { i ->
                val o = array.getJSONObject(i)
                val data = o.getString("data")
                val start = o.optInt("start", -1)
                val end = o.optInt("end", -1)
                when (HyperlinkType.values().firstOrNull { it.text == o.getString("type") }) {
                    HyperlinkType.Phone -> Hyperlink.Phone(data, start, end)
                    HyperlinkType.Email -> Hyperlink.Email(data, start, end)
                    HyperlinkType.Mention -> Hyperlink.Mention(data, start, end)
                    HyperlinkType.RichLink -> Hyperlink.RichLink(data, start, end)
                    HyperlinkType.WebLink -> Hyperlink.Link.WebLink(data, start, end)
                    HyperlinkType.GroupJoinLink -> Hyperlink.Link.GroupJoinLink(data, start, end)
                    HyperlinkType.ChannelJoinLink -> Hyperlink.Link.ChannelJoinLink(data, start, end)
                    HyperlinkType.ChannelPostLink -> Hyperlink.Link.ChannelPostLink(data, start, end)
                    HyperlinkType.WebRTCLink -> Hyperlink.Link.WebRTCLink(data, start, end)
                    HyperlinkType.GameLink -> Hyperlink.Link.GameLink(data, start, end)
                    else -> null
                }
            }
        } catch (e: JSONException) {
            null
        }
    }
}
