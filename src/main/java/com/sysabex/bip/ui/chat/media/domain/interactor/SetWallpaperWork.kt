/*
 * Turns a callback-based wallpaper load into a cancellable suspend call that returns a Result
 * instead of throwing.
 */
package com.sysabex.bip.ui.chat.media.domain.interactor

import com.sysabex.data.util.wallpaper.WallpaperUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SetWallpaperWork(private val interactor: SetWallpaperInteractor, private val params: SetWallpaperParams) {
    suspend fun doWork(): Result<Unit> = suspendCancellableCoroutine { cont ->
        val disposable =
            WallpaperUtils.loadWallpaper(interactor.context, params.path).subscribe({
                val localPath = it.first
                // The save step and the state update run only for a non-empty local path, but
                // success is reported either way.
                if (!localPath.isNullOrEmpty()) {
                    WallpaperUtils.saveWallpaper(it.second, localPath, "")
                    interactor.state.currentWallpaper = localPath
                }
                cont.resume(Result.success(Unit))
            }, {
                cont.resume(Result.failure(it))
            })

        // Cancelling the coroutine disposes the subscription, so the load callbacks stop.
        cont.invokeOnCancellation {
            disposable.dispose()
        }
    }

}
