/*
 * Negates a Boolean, for use where a function value is expected.
 */
package com.sysabex.bip.tunnel.service.impl

internal object BooleanNegation : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return !value
    }
}
