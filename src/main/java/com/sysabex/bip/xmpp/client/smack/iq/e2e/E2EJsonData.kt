/*
 * Holds key/value pairs with Base64-encoded values and turns them to and from JSON through one
 * shared Gson. Values are encoded when added and decoded when read, so the JSON holds only encoded
 * text.
 */
package com.sysabex.bip.xmpp.client.smack.iq.e2e

import android.util.Base64
import com.google.gson.Gson
import java.io.Serializable
import java.nio.charset.Charset

class E2EJsonData : Serializable {

    companion object {
        val gson: Gson = Gson()

        fun fromJsonString(data: String): E2EJsonData {
            return gson.fromJson(data, E2EJsonData::class.java)
        }
    }

    data class E2EItem(val key: String, val value: String) : Serializable

    private val items: ArrayList<E2EItem> = ArrayList()

    fun addE2EItem(key: String, value: String) {
        items.add(E2EItem(key, String(Base64.encode(value.toByteArray(Charset.defaultCharset()), Base64.NO_WRAP))))
    }

    fun getItemValue(key: String): String? {
        // Duplicate keys can be added, and lookups return the earliest one.
        val item = items.firstOrNull { key == it.key }
        return if (item != null) {
            String(Base64.decode(item.value, Base64.DEFAULT))
        } else null
    }

    fun isEmpty() = items.isEmpty()

    fun toJsonString():String = gson.toJson(this)

}
