/*
 * Function object that returns the result of d.F() on every invocation.
 */
package com.sysabex.bip.stickers

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d

internal object IsUserRegisteredLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return d.F()
    }
}
