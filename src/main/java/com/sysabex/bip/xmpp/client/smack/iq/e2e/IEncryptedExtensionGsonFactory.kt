/*
 * Builds a Gson for encrypted extensions that leaves out static and transient fields and fields
 * without @Expose. FollowMeIq goes through the FollowMe serializer and deserializer.
 */
package com.sysabex.bip.xmpp.client.smack.iq.e2e

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sysabex.bip.xmpp.client.smack.iq.FollowMeDeserializer
import com.sysabex.bip.xmpp.client.smack.iq.FollowMeSerializer
import com.sysabex.bip.xmpp.client.smack.iq.FollowMeIq
import java.lang.reflect.Modifier

object IEncryptedExtensionGsonFactory : ()->Gson {
	override fun invoke() = GsonBuilder()
			.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT)
			.registerTypeAdapter(FollowMeIq::class.java, FollowMeDeserializer())
			.registerTypeAdapter(FollowMeIq::class.java, FollowMeSerializer())
			.excludeFieldsWithoutExposeAnnotation()
			.create()
}
