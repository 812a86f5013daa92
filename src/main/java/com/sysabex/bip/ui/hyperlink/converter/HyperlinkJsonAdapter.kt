/*
 * Gson adapter that turns a Hyperlink into a flat JSON object and back. serialize writes the type
 * tag and the three shared fields; deserialize reads them with defaults and rebuilds the concrete
 * subclass from the tag. A link whose tag has a branch below comes back as the same subclass.
 */
package com.sysabex.bip.ui.hyperlink.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.sysabex.bip.ui.hyperlink.Hyperlink
import com.sysabex.bip.ui.hyperlink.HyperlinkType
import java.lang.reflect.Type

/**
 * Writes a Hyperlink as its type tag (HyperlinkType.text), data, start and end, and reads it back as the
 * subclass the tag names (an unknown tag gives Hyperlink.Unknown).
 */
class HyperlinkJsonAdapter : JsonSerializer<Hyperlink>, JsonDeserializer<Hyperlink> {

    /**
     * Only type, data, start and end are written, whatever the subclass.
     */
    override fun serialize(src: Hyperlink, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("type", src.type.text)
            addProperty("data", src.data)
            addProperty("start", src.start)
            addProperty("end", src.end)
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Hyperlink {
        val obj = json.asJsonObject
        // Missing fields get defaults instead of failing: data becomes an empty string, start and
        // end become -1, the same fallback HyperlinkUtils uses for missing positions.
        val data = obj.get("data")?.asString.orEmpty()
        val start = obj.get("start")?.asInt ?: -1
        val end = obj.get("end")?.asInt ?: -1
        // The tag is compared with each HyperlinkType's text. A missing tag, or one no type
        // carries, falls through to Hyperlink.Unknown, so an object with only data "a" reads back
        // as Unknown("a", -1, -1).
        return when (HyperlinkType.values().firstOrNull { it.text == obj.get("type")?.asString }) {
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
            else -> Hyperlink.Unknown(data, start, end)
        }
    }
}
