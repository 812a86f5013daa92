/*
 * Passes the received string map, together with a value from i.v, to b.b, returning nothing and
 * leaving the map unchanged.
 */
package com.sysabex.data.net

import com.huawei.wisesecurity.kfs.validation.constrains.validator.b
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i
import org.lsposed.lsparanoid.a_2

internal object PinningMapHandler : (Map<String, String>) -> Unit {
    override fun invoke(callerService: Map<String, String>) {
        b.b(i.v(-47901752709075L, a_2.e), callerService)
    }
}
