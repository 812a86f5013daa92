package com.sysabex.tunnel.sync.impl

import android.content.ContentResolver
import com.sysabex.tunnel.entity.data.SyncOptionsEntity
import com.sysabex.tunnel.service.TunnelLogger

/** What a chunked sync to the web client reads its rows from (chats, messages, contacts). */
interface ChunkLoader {
    /** The next chunk of rows not synced yet, or null when none is left. */
    fun load(source: ContentResolver, options: SyncOptionsEntity): SyncChunk? = null
}

/** One chunk for the web client: the chat it belongs to, the options it was read with and its rows. */
class SyncChunk(val jid: String?, val options: SyncOptionsEntity, val rows: List<Map<String, String?>>)

/** Syncs one kind of rows to the web client in chunks, read through [loader]. */
class ChunkSyncLoader(val loader: ChunkLoader, val logger: TunnelLogger) {
    /** The next chunk (null when all is synced); [compressionRatio] is how much the chunk may grow before it is sent. */
    fun load(source: ContentResolver, options: SyncOptionsEntity, compressionRatio: Float): SyncChunk? {
        val chunk = loader.load(source, options)
        logger.debug("ChunkSyncLoader", "chunk ${chunk?.rows?.size ?: 0} rows, ratio $compressionRatio")
        return chunk
    }
}
