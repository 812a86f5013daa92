package com.sysabex.data.cache

/** What a list row shows of a person: the [name] the user knows them by, their own [alias] and their picture. */
data class CachedContact(val name: String?, val alias: String?, val imageUrl: String?)
