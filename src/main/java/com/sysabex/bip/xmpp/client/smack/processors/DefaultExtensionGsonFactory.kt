/*
 * Builds a Gson on every call that converts DefaultPacketExtension values through
 * DETypeJsonAdapter.
 */
package com.sysabex.bip.xmpp.client.smack.processors

import com.google.gson.Gson
import org.jivesoftware.smack.packet.DefaultPacketExtension

object DefaultExtensionGsonFactory : ()->Gson{
	override fun invoke() = Gson().newBuilder().registerTypeAdapter(DefaultPacketExtension::class.java, DETypeJsonAdapter()).create()
}
