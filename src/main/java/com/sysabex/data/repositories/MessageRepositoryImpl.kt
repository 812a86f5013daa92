package com.sysabex.data.repositories

import android.content.ContentResolver
import kotlinx.coroutines.CoroutineDispatcher

/** The messages store reached through the chats provider: database is its resolver, dispatcherIo where reads run. */
class MessageRepositoryImpl(
    @JvmField val database: ContentResolver,
    @JvmField val dispatcherIo: CoroutineDispatcher
)
