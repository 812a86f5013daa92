/*
 * Reduces a flag pair to one Boolean, true if either is.
 */
package com.sysabex.bip.analytic

internal object AnyTrueCheck : (Pair<Boolean, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<Boolean, Boolean>): Boolean {
        return pair.first || pair.second
    }
}
