/*
 * Supplies the reflective type of a list of ShortGroupEntity, so Gson can read a JSON array into
 * it.
 */
package com.sysabex.data.channel.manager

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

private object GroupsListType : () -> Type {
    override fun invoke(): Type =
        TypeToken.getParameterized(List::class.java, ShortGroupEntity::class.java).type
}
