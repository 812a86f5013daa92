/*
 * Supplies the reflective type of a list of ShortChannelEntity, so Gson can read a JSON array into
 * it.
 */
package com.sysabex.data.channel.manager

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

private object ChannelsListType : () -> Type {
    override fun invoke(): Type =
        TypeToken.getParameterized(List::class.java, ShortChannelEntity::class.java).type
}
