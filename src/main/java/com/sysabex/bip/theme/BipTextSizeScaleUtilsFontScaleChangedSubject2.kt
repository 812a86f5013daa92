/*
 * Creates a new Boolean PublishSubject per call; late subscribers get no earlier values.
 */
package com.sysabex.bip.theme

import io.reactivex.subjects.PublishSubject

internal object BipTextSizeScaleUtilsFontScaleChangedSubject2 :
    Function0<PublishSubject<Boolean>> {
    override fun invoke(): PublishSubject<Boolean> = PublishSubject.create<Boolean>()
}
