package com.sysabex.bip.ui.avatar

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** The profile editor's avatar step ([which] 1): a picked picture is uploaded (its address goes on); "" (cleared) goes on as is. */
class AvatarUploadFunction(private val uploader: AvatarUploader, private val which: Int) : Function<String, ObservableSource<String>> {
    override fun apply(path: String): ObservableSource<String> =
        if (path.isEmpty()) Observable.just("") else uploader.upload(path)
}

/** Logs a failed avatar step ([which] names the caller's step). */
class AvatarErrorHandler(private val which: Int) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) = com.sysabex.bip.logger.AppLogger.error("AvatarUploadFunction", "avatar step $which failed", t)
}
