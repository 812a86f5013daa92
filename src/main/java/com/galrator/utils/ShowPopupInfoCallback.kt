/*
 * Wraps a no-argument lambda so that invoking this object just runs it.
 */
package com.galrator.utils

internal class ShowPopupInfoCallback(val callback: () -> Unit) : Function0<Unit> {

    override fun invoke() {
        callback.invoke()
    }

}
