package com.sysabex.tunnel.sync.impl

import com.sysabex.tunnel.service.TunnelLogger

/** What a chunked sync to the web client reads its rows from (chats, messages, contacts). */
interface ChunkLoader

/** Syncs one kind of rows to the web client in chunks, read through [loader]. */
class ChunkSyncLoader(val loader: ChunkLoader, val logger: TunnelLogger)
