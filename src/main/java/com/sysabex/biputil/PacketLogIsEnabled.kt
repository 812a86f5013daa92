/*
 * Always returns false, so anything that checks it stays off.
 */
package com.sysabex.biputil

internal object PacketLogIsEnabled : () -> Boolean {

    override fun invoke(): Boolean =
        false
}
