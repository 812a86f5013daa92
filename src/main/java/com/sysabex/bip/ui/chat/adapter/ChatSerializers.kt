package com.sysabex.bip.ui.chat.adapter

import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

/** The XML reader of the chat rows' rich-media and template bodies (non-strict reads skip unknown elements). */
object ChatSerializers {
    @JvmField
    val serializer: Serializer = Persister()
}

/** [ChatSerializers] under the name the rich-media data loader uses. */
object ChatAdapterHelper {
    @JvmField
    val serializer: Serializer = ChatSerializers.serializer
}
