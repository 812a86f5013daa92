/*
 * Parses a chat item's jsonData with Gson into a MultiLocationItemShort, but only for type 46;
 * every other type gives null.
 */
package com.sysabex.bip.ui.chat.adapter

import com.google.gson.Gson
import com.sysabex.bip.location.pojo.MultiLocationItemShort

class ChatItemMultiLocationData(private val chatItem: ChatItem) : () -> MultiLocationItemShort? {

    override fun invoke(): MultiLocationItemShort? = when (chatItem.type) {
        46 -> Gson().fromJson(chatItem.jsonData, MultiLocationItemShort::class.java)
        else -> null
    }
}
