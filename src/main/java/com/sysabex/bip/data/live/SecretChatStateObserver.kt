package com.sysabex.bip.data.live

/** The secret chats being watched, by chat id; a chat's entry goes when its screen is destroyed. */
class SecretChatStateObserver {
    val observers = HashMap<String, Any>()
}
