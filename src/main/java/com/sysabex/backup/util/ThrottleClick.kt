package com.sysabex.backup.util

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** Runs [action] on a click of the view, letting one click through in each 500 ms. */
fun View.throttleClick(action: () -> Unit): Disposable =
    clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { action() }
