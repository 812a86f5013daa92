package com.sysabex.bip.ui.chat.sharedmedia

import android.content.Context
import android.view.View
import com.sysabex.bip.fts.DownloadStore
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.BaseSharedMediaViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * One row's link to the media downloads: whether its packet is downloading, and the download's percent shown
 * on the row (the row's tag is its holder); an ended transfer with an error code goes to the provider.
 */
class ProgressUpdateListener(
    @JvmField val context: Context,
    @JvmField val downloadStore: DownloadStore,
    @JvmField val progressListenerProvider: ProgressListenerProvider,
) {
    /** The row's subscriptions; the row drops them when its view leaves the window. */
    class ProgressTracker {
        internal val disposables = CompositeDisposable()

        fun release() = disposables.clear()

        fun onDetached() = release()
    }

    @JvmField val progressTracker = ProgressTracker()

    /** The same tracker, as the document rows name it. */
    @JvmField val listener = progressTracker

    fun isDownloading(pid: String): Boolean = downloadStore.isDownloading(pid)

    /** Follows pid's download on view until the row is detached. */
    fun register(view: View, pid: String) {
        progressTracker.release()
        progressTracker.disposables.add(
            downloadStore.downloadProgress.filter { it.first == pid }.observeOn(AndroidSchedulers.mainThread())
                .subscribe { (view.tag as? BaseSharedMediaViewHolder)?.onPositionChanged(it.second) },
        )
        progressTracker.disposables.add(
            downloadStore.messageUpdates.filter { it.first == pid && it.second != 0 }.observeOn(AndroidSchedulers.mainThread())
                .subscribe { progressListenerProvider.onError(pid) },
        )
    }

    fun attach(view: View, pid: String) = register(view, pid)
}
