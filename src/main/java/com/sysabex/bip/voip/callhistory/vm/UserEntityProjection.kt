/*
 * Returns a new array of five user column names on each invocation, usable wherever a no-argument
 * column-list supplier is expected.
 */
package com.sysabex.bip.voip.callhistory.vm

object UserEntityProjection : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf(
            "alias",
            "jid",
            "is_tims_user",
            "avatar_url",
            "is_blocked"
        )
    }
}
