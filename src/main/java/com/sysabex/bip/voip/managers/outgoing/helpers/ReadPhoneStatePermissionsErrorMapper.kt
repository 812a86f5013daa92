/*
 * Converts any error into a failed Completable whose error is a PermissionErrorSupplier of the
 * cause and code 2.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object ReadPhoneStatePermissionsErrorMapper: (Throwable) -> CompletableSource {
    override fun invoke(causeThrowable: Throwable): CompletableSource {
        return Completable.error(PermissionErrorSupplier(causeThrowable, 2))
    }
}
