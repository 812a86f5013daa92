package com.sysabex.bip.tunnel.store.impl

import android.content.ContentResolver
import com.sysabex.tunnel.service.TunnelLogger
import com.sysabex.tunnel.service.TunnelValidation
import com.sysabex.tunnel.store.impl.TunnelStoreSettings

/** The web tunnel's search store: the chats and messages it reads from the app's data provider ([dataSource]). */
class SearchStoreImpl(
    val dataSource: ContentResolver,
    val validation: TunnelValidation,
    val settingsStore: TunnelStoreSettings,
    val logger: TunnelLogger,
)
