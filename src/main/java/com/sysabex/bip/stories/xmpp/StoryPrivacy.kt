package com.sysabex.bip.stories.xmpp

/** A story privacy setting as the messaging server keeps it: the setting's [name] and the JIDs it lists ([items]). */
data class StoryPrivacy(val name: String, val items: List<String>)
