/*
 * Logs any Throwable at error level through AppLogger, with tag and message both produced by i.v
 * calls and the throwable attached.
 */
package com.sysabex.data.net

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i
import com.sysabex.bip.logger.AppLogger
import org.lsposed.lsparanoid.a_2

object PingDisposableErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        AppLogger.error(
            i.v(-23471978729427L, a_2.e),
            i.v(-23523518336979L, a_2.e),
            t,
        )
    }
}
