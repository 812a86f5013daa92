package com.sysabex.bip.tunnel

import android.content.ContentResolver
import com.sysabex.bip.tunnel.store.impl.MessageRepository
import com.sysabex.tunnel.service.TunnelValidation
import com.sysabex.tunnel.store.impl.TunnelStoreSettings
import com.sysabex.tunnel.sync.impl.ChunkLoader
import dagger.Lazy

/** The messages of one chat, for the web client. */
class ChatMessagesLoader(
    val dataSource: ContentResolver,
    val validation: TunnelValidation,
    val settingsStore: TunnelStoreSettings,
) : ChunkLoader

/** The chats, for the web client. */
class ChatsLoader(val dataSource: ContentResolver, val messageRepository: Lazy<MessageRepository>) : ChunkLoader

/** The contacts, for the web client. */
class ContactsLoader(val contactsSource: ContentResolver, val validation: TunnelValidation) : ChunkLoader

/** The messages, for the web client. */
class MessagesLoader(
    val dataSource: ContentResolver,
    val validation: TunnelValidation,
    val settingsStore: TunnelStoreSettings,
    val messageRepository: Lazy<MessageRepository>,
) : ChunkLoader
