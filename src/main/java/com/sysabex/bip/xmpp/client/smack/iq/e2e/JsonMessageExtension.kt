package com.sysabex.bip.xmpp.client.smack.iq.e2e

/** A message extension carried as JSON: its element tag, its JSON form both ways, and a reset of its values. */
interface JsonMessageExtension {
    fun getTag(): String
    fun toJson2(): String
    fun fromJson2(text: String)
    fun clear()
}
