package com.sysabex.bip.ui.storage.listing

import android.content.Context
import io.reactivex.Single
import o.StorageRepository

/** The storage screens' media ([repository]); picked items (their messages and files) go through [deletion]'s repository. */
class StorageMediaListViewModel(private val repository: StorageRepository, private val deletion: dagger.Lazy<*>) {
    /** Deletes [items] (StorageMediaItem); answers how many went. */
    fun deleteItems(context: Context, items: List<*>): Single<Int> = Single.fromCallable {
        (deletion.get() as? StorageRepository ?: repository).delete(context, items.filterIsInstance<com.sysabex.bip.ui.storage.model.StorageMediaItem>())
    }
}
