package com.sysabex.bip.fts

import com.sysabex.bip.logger.AppLogger
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The bookkeeping of media transfers: the uploads running now (activeTransfers, by packet id), the
 * downloads the shared-media screen waits for (pendingTransfers), and the streams their progress and
 * results go out on. The byte transfer itself is the FTS engine's (TaskManagerImp), which is not in the
 * build; each call here records and announces the transfer.
 */
open class DownloadStore : DownloadService {
    /** Running transfers by packet id; the value is the work to dispose on cancel (null until it runs). */
    @JvmField
    val activeTransfers = ConcurrentHashMap<String, Any>()

    @JvmField
    val pendingTransfers = ConcurrentHashMap<String, PendingTransfer>()

    /** (packet id, reason) of each transfer started or queued. */
    @JvmField
    val progressEvents: PublishSubject<Pair<String, String>> = PublishSubject.create()

    /** (packet id, percent) as transfers go on. */
    @JvmField
    val downloadProgress: PublishSubject<Pair<String, Int>> = PublishSubject.create()

    /** (packet id, result code) when a transfer ends: 0 when done, the server's code otherwise. */
    @JvmField
    val messageUpdates: PublishSubject<Pair<String, Int>> = PublishSubject.create()

    fun isPending(packetId: String): Boolean = pendingTransfers.containsKey(packetId)

    /** Whether packetId's media is being fetched (asked for or running). */
    fun isDownloading(packetId: String): Boolean = isPending(packetId) || activeTransfers.containsKey(packetId)

    fun hasActiveTransfers(): Boolean = activeTransfers.isNotEmpty()

    /** Queues each item's upload; tag names the caller in the log. */
    fun enqueue(tag: String, items: List<ForwardItem>) {
        for (item in items) {
            startUpload(item.packetId, tag, false, false)
        }
    }

    /** Starts the upload of packetId's media unless it runs already. */
    fun startUpload(packetId: String, reason: String, forceDownload: Boolean, resume: Boolean) {
        AppLogger.verbose(TAG, "startUpload $packetId ($reason) force=$forceDownload resume=$resume")
        if (activeTransfers.putIfAbsent(packetId, NOT_STARTED) == null) {
            progressEvents.onNext(packetId to reason)
        }
    }

    /** Stops the transfer of key and reports it as ended with CANCELLED. */
    fun cancel(key: String) {
        val work = activeTransfers.remove(key) ?: return
        (work as? Disposable)?.dispose()
        messageUpdates.onNext(key to CANCELLED)
    }

    companion object {
        private const val TAG = "DownloadStore"
        private val NOT_STARTED = Any()

        /** The result code of a cancelled transfer (chosen; -1 is a failed one, which MediaProgressErrorHandler reports). */
        const val CANCELLED = -2
    }
}
