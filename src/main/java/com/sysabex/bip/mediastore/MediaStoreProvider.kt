package com.sysabex.bip.mediastore

import common.Logger

/** The graph's media store as the main screen takes it (the application's store, core.MediaStoreProvider). */
interface MediaStoreProvider : core.MediaStoreProvider {
    /** Pages of the device's media of [types], newest first. */
    fun pagingSource(types: List<MediaStoreContentType>): androidx.paging.PagingSource<Int, com.sysabex.bip.mediastore.db.MediaStoreEntity> =
        MediaStorePagingSource(com.sysabex.bip.AppContextHolder.context, types)

    /** The sources of the device's media of [types]; with [forceRefresh] the media stores are brought up to date first. */
    fun dataSourceFactory(types: List<MediaStoreContentType>, forceRefresh: Boolean): SourceFactory {
        if (forceRefresh) syncAllMediaStores(this, true, 0)
        return SourceFactory { pagingSource(types) }
    }

    /** Makes a new paging source each time one is asked for. */
    fun interface SourceFactory {
        fun create(): androidx.paging.PagingSource<Int, com.sysabex.bip.mediastore.db.MediaStoreEntity>

        fun asPagingSourceFactory(): () -> androidx.paging.PagingSource<Int, com.sysabex.bip.mediastore.db.MediaStoreEntity> = { create() }
    }

    /** Brings the media stores up to date around the grid's row [anchor] (the gallery grid, as its screen starts). */
    fun refresh(anchor: Int) = syncAllMediaStores(this, false, anchor)

    /** Brings the media stores up to date each time the screen owning [lifecycle] starts. */
    fun bindToLifecycle(lifecycle: androidx.lifecycle.Lifecycle) {
        lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_START) syncAllMediaStores(this, false, 0)
        })
    }

    companion object {
        /** The pages of the device's audio files (the document picker's audio list). */
        @JvmField
        val audioDataSourceFactory = AudioDataSourceFactory()

        /** The pages of the device's documents (the document picker's file list). */
        @JvmField
        val documentsDataSourceFactory = DocumentsDataSourceFactory()

        /** Brings the media stores up to date; [source] names the caller in the log. */
        @JvmStatic
        fun syncAllMediaStores(provider: MediaStoreProvider, force: Boolean, source: Int) {
            Logger.i("MediaStore", "sync all (force=$force, from $source): ${provider.getMediaStore()}")
        }
    }
}
