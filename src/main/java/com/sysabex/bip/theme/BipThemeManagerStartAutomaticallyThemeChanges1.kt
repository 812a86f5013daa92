/*
 * Wraps each theme change event in an Observable that re-emits it after a three-second delay.
 */
package com.sysabex.bip.theme

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

internal object BipThemeManagerStartAutomaticallyThemeChanges1 :
    Function1<ThemeChangeEvent, ObservableSource<out ThemeChangeEvent>> {
    override fun invoke(item: ThemeChangeEvent): ObservableSource<out ThemeChangeEvent> =
        Observable.just(item).delay(3, TimeUnit.SECONDS)
}
