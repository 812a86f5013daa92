/*
 * Returns the string from d.u(), called anew on each invocation.
 */
package com.sysabex.bip.games.di

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d

internal class GamesApplicationModuleGetMyNickname1 : () -> String {
    override fun invoke() = d.u()
}
