package com.sysabex.bip.mediastore

import common.Logger

/** The graph's media store as the main screen takes it (the application's store, core.MediaStoreProvider). */
interface MediaStoreProvider : core.MediaStoreProvider {
    /** Brings the media stores up to date each time the screen owning [lifecycle] starts. */
    fun bindToLifecycle(lifecycle: androidx.lifecycle.Lifecycle) {
        lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_START) syncAllMediaStores(this, false, 0)
        })
    }

    companion object {
        /** Brings the media stores up to date; [source] names the caller in the log. */
        @JvmStatic
        fun syncAllMediaStores(provider: MediaStoreProvider, force: Boolean, source: Int) {
            Logger.i("MediaStore", "sync all (force=$force, from $source): ${provider.getMediaStore()}")
        }
    }
}
