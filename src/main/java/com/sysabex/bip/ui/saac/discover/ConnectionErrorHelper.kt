package com.sysabex.bip.ui.saac.discover

import android.content.Context
import io.reactivex.disposables.CompositeDisposable

/**
 * Takes down the connection error a screen shows. The discover screen shows its error as its own dialog,
 * which it clears when the dialog answers, so here nothing else is shown to take down.
 */
object ConnectionErrorHelper {
    @JvmStatic
    fun dismiss(context: Context?, disposables: CompositeDisposable, tag: String?) {
    }
}
