/*
 * Turns any failure into a Completable that fails with a PermissionErrorSupplier built from the
 * cause and code 0.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object ContactPermissionsErrorMapper: (Throwable) -> CompletableSource {
    override fun invoke(causeThrowable: Throwable): CompletableSource {
        return Completable.error(PermissionErrorSupplier(causeThrowable, 0))
    }
}
