/*
 * Identity function on Boolean; as a predicate it accepts true and rejects false.
 */
package com.sysabex.bip.voip.managers.base

internal class BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = it
}
