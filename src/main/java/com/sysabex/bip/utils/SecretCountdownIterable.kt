/*
 * Returns the list itself, unchanged, typed as an `Iterable` of pairs.
 */
package com.sysabex.bip.utils

internal object SecretCountdownIterable : (List<Pair<String, Long>>) -> Iterable<Pair<String, Long>> {
    override fun invoke(it: List<Pair<String, Long>>): Iterable<Pair<String, Long>> {
        return it
    }
}
