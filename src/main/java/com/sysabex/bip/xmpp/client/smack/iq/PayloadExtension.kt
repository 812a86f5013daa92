package com.sysabex.bip.xmpp.client.smack.iq

/** A message's payload: its kind (e.g. "storyLike") and the id of the item it refers to. */
class PayloadExtension(val type: String, val pid: String)
