/*
 * Binds one chat message to a no-argument function that turns its JSON into a short multi-location
 * item when the function is called. Messages of any other type return null without any parsing.
 */
package com.sysabex.bip.ui.chat.adapter.ext

import com.google.gson.Gson
import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.bip.location.pojo.MultiLocationItemShort
import com.sysabex.entities.sql.MessageType

class MultiLocationDataLoader(private val message: ChatMessage) :
    () -> com.sysabex.bip.location.pojo.MultiLocationItemShort? {
    override fun invoke(): com.sysabex.bip.location.pojo.MultiLocationItemShort? {
        var locationIconModel: com.sysabex.bip.location.pojo.MultiLocationItemShort? = null
        if (message.type == MessageType.MULTI_LOCATION.getValue()) {
            // A new Gson instance is created on every call, so nothing is cached between
            // invocations.
            val gson = Gson()
            // If the JSON is malformed, Gson throws and the exception reaches the caller, because
            // nothing here catches it.
            locationIconModel =
                gson.fromJson(
                    message.json,
                    com.sysabex.bip.location.pojo.MultiLocationItemShort::class.java
                )
        }
        return locationIconModel
    }

}
